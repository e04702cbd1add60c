/*
 * A serializable rebate setup for one goods item: goods price and coupon, then a rate and an
 * amount for the rebate and for each share (purchase, parent, grandparent, platform), plus a
 * remark, a delete flag byte and timestamps.
 */
package com.zennerix.fossicker.model.entity.commodity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class CustomRebateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String goodsId;

    private String goodsName;

    private BigDecimal goodsPrice;

    private BigDecimal couponPrice;

    /**
     * Each of the five rates has a matching price field beside it. Nothing in this class keeps a
     * rate and its price consistent with each other.
     */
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

    private Byte deleteFlag;

    private Date createTime;

    private Date modifyTime;
}
