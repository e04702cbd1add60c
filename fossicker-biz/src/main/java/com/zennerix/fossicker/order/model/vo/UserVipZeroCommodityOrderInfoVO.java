/*
 * Carries one VIP zero-price purchase order for API output, with the order and product
 * identifiers, the help status, the helper's profile, the time left to help and the commission
 * earned on success. Lombok generates accessors, an equals/hashCode that includes the BaseBean
 * fields, and a builder; Swagger annotations document each field.
 */
package com.zennerix.fossicker.order.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * vip 0元购订单信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "vip 0元购订单信息")
@Builder
public class UserVipZeroCommodityOrderInfoVO extends BaseBean {
    @ApiModelProperty("订单号")
    private String orderSn;
    @ApiModelProperty("商品名称")
    private String goodsName;
    @ApiModelProperty("商品首图")
    private String goodsFirstImg;
    @ApiModelProperty("商品id")
    private String goodsId;
    /**
     * Boxed Byte, so an unset status reads as null rather than 0.
     */
    @ApiModelProperty("订单助力状态 0:等待助力（进行中） 1:助力成功 2:已失效")
    private Byte status;
    @ApiModelProperty("助力人id")
    private Long helpUserId;
    @ApiModelProperty("助力人昵称")
    private String helpUserNickName;
    @ApiModelProperty("助力人头像")
    private String helpUserHeadImg;
    @ApiModelProperty("助力截止失效时间 秒数")
    private Long helpExpireSecond;
    /**
     * Boxed Double, so it stays null when the builder does not set it.
     */
    @ApiModelProperty("如果助力成功 则订单可获得的佣金")
    private Double commission;
}
