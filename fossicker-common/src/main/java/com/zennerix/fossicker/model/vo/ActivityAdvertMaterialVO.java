/*
 * An advert material view: id, target URL, image URL, title, approval and platform codes, and last
 * modify time.
 */
package com.zennerix.fossicker.model.vo;

import java.util.Date;
import lombok.Data;

@Data
public class ActivityAdvertMaterialVO {

    private Long id;

    private String url;

    private String imgUrl;

    private String title;

    private Integer approvalFlag;

    private Integer platform;

    private Date modifyTime;
}
