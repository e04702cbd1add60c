/*
 * Serializable points-mall entry with name, type, target url, image, status, sort order and create
 * and modify times; status carries PointsMallStatusEnum codes, 0 off shelf and 1 on shelf.
 */
package com.zennerix.fossicker.thirdparty.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 积分商城入口
 */
@Data
public class PointMall implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    /**
     * 类型 {@link com.zennerix.fossicker.thirdparty.enums.PointsMallTypeEnum}
     */
    private Byte type;

    /**
     * 跳转地址
     */
    private String url;

    private String img;

    /**
     * 状态 {@link com.zennerix.fossicker.thirdparty.enums.PointsMallStatusEnum}
     */
    private Integer status;

    private Integer sort;

    private Date createTime;

    private Date modifyTime;
}
