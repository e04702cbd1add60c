package com.zennerix.fossicker.base.entity;

import java.util.Date;

import lombok.Data;

/**
 * 弹窗素材
 */
@Data
public class CommonPopUpWindowsMaterial {

    private Long id;

    private String name;

    private String imgUrl;

    private Integer width;

    private Integer height;

    /**
     * 跳转类型：1：打开商品 2：跳转url
     */
    private Byte jumpType;

    private String jumpUrl;

    private Byte category;

    private Boolean deleteFlag;

    private Date deleteTime;

    private Date createTime;

    private Date modifyTime;
}
