/*
 * A prize offered in the fragment-collecting activity, holding its display fields, an exact
 * BigDecimal price, the fragment count one phase needs and a type code.
 */
package com.zennerix.fossicker.activity.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 碎片活动奖品
 */
@Data
public class ActivityAwardEntity implements Serializable {

    private Long id;

    private String title;

    private String mainPicture;

    private String description;

    private BigDecimal price;

    /**
     * 集齐一期需要的碎片数
     */
    private Integer phaseNum;

    /**
     * 奖品类型：1 话费券，2 虚拟商品
     */
    private Integer type;

    private static final long serialVersionUID = 1L;
}
