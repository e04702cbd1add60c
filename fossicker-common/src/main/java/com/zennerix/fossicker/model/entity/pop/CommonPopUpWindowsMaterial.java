/*
 * A pop-up image material: name, image URL and pixel size, jump type and target, category, delete
 * flag and time, and timestamps.
 */
package com.zennerix.fossicker.model.entity.pop;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class CommonPopUpWindowsMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String imgUrl;

    private Integer width;

    private Integer height;

    private Byte jumpType;

    private String jumpUrl;

    /**
     * category is a Byte, the same type that PopUpMaterialListParam filters on.
     */
    private Byte category;

    private Boolean deleteFlag;

    private Date deleteTime;

    private Date createTime;

    private Date modifyTime;
}
