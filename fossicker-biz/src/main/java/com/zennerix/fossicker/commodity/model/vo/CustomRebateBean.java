/*
 * Custom rebate setting for one goods item, with the goods price, coupon price and preferential
 * price alongside it. Each ...Rate field is paired with a ...Price amount for the rebate,
 * purchase, parent, grandparent and platform shares. Rates are percents and amounts are in yuan.
 * Serializable, so whole instances can be written out by Java serialization.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 商品自定义返佣(表custom_rebate，运营后台写入，并镜像到redis commodity:platform_commission)
 * 金额单位元，比例为百分数(35 表示 35%)
 */
@Data
public class CustomRebateBean implements Serializable {
    private Long id;
    private String goodsId;
    private String goodsName;
    private BigDecimal goodsPrice;
    private BigDecimal couponPrice;
    private BigDecimal preferentialPrice;
    private BigDecimal rebateRate;
    private BigDecimal rebatePrice;
    private BigDecimal purchaseRate;
    private BigDecimal purchasePrice;
    private BigDecimal parentRate;
    private BigDecimal parentPrice;
    private BigDecimal grandParentRate;
    private BigDecimal grandParentPrice;
    private BigDecimal platformRate;
    private BigDecimal platformPrice;
    private String remark;
    private Integer newbieFlag;
    private Date modifyTime;
    private Date createTime;
}
