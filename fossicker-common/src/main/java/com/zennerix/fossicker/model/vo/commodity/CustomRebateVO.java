/*
 * Serializable value object holding one goods item's prices and its rebate split (total,
 * self-purchase, parent, grandparent and platform shares) as a rate and an amount each, plus a
 * remark, a newbie flag and timestamps. Lombok generates accessors, equals, hashCode, toString and
 * a builder, and Swagger annotations document each field for the API.
 */
package com.zennerix.fossicker.model.vo.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 自定义返佣信息
 **/
@ApiModel(description = "自定义返佣信息")
@Data
@Builder
public class CustomRebateVO implements Serializable {

    @ApiModelProperty("售出总数")
    private Long id;

    @ApiModelProperty("商品id")
    private String goodsId;

    @ApiModelProperty("商品名称")
    private String goodsName;

    @ApiModelProperty("商品价格 元")
    private BigDecimal goodsPrice;

    @ApiModelProperty("优惠券价格 元")
    private BigDecimal couponPrice;

    @ApiModelProperty("优惠后价格 元")
    private BigDecimal preferentialPrice;

    /**
     * Each rate field is kept in percentage points and paired with an amount field in yuan, so the
     * two units must not be mixed when filling a pair.
     */
    @ApiModelProperty("总返佣比例 如 %1 则是1")
    private BigDecimal rebateRate;

    @ApiModelProperty("返佣金额 元")
    private BigDecimal rebatePrice;

    @ApiModelProperty("自购返佣比例 如 %1 则是1 ")
    private BigDecimal purchaseRate;

    @ApiModelProperty("自购返佣金额 元")
    private BigDecimal purchasePrice;

    @ApiModelProperty("上级返佣比例 如 %1 则是1 ")
    private BigDecimal parentRate;

    @ApiModelProperty("上级返佣金额 元")
    private BigDecimal parentPrice;

    @ApiModelProperty("上上级返佣比例  如 %1 则是1")
    private BigDecimal grandParentRate;

    @ApiModelProperty("上上级返佣金额 元")
    private BigDecimal grandParentPrice;

    @ApiModelProperty("平台返佣比例  如 %1 则是1")
    private BigDecimal platformRate;

    @ApiModelProperty("平台返佣金额 元")
    private BigDecimal platformPrice;

    @ApiModelProperty("备注")
    private String remark;

    /**
     * Boxed, so it can be null when unset.
     */
    @ApiModelProperty("新人专享标签,0-非新人专享,1-新人专享")
    private Integer newbieFlag;

    /**
     * Lombok getters and setters pass this mutable Date through directly.
     */
    @ApiModelProperty("最后修改时间")
    private Date modifyTime;

    @ApiModelProperty("创建时间")
    private Date createTime;
}
