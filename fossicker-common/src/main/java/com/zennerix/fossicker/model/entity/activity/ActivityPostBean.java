/*
 * Records one mailing order for an activity: recipient name, phone, address and channel, then
 * payment state, amount and time, then shipping state, courier, tracking number and ship time,
 * plus timestamps. @Builder together with both constructors lets callers build it fluently, or
 * lets a mapper create it empty and fill it through setters.
 */
package com.zennerix.fossicker.model.entity.activity;

import io.swagger.annotations.ApiModelProperty;
import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ActivityPostBean {

    private Long id;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("收货人")
    private String name;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("收货地址")
    private String fullAddress;

    @ApiModelProperty("渠道")
    private String channel;

    @ApiModelProperty("邮寄方式 0：普通快递 1：顺丰")
    private Integer postType;

    /**
     * Payment and delivery are separate flags, so a row can be paid but not yet shipped (payStatus
     * 1, deliverStatus 0).
     */
    @ApiModelProperty("支付状态 0：未支付 1：已支付")
    private Integer payStatus;

    @ApiModelProperty("支付金额")
    private BigDecimal amount;

    @ApiModelProperty("支付时间")
    private Date payTime;

    @ApiModelProperty("发货状态 0：未发货 1：已发货")
    private Integer deliverStatus;

    /**
     * RealityCardEditParam carries same-named express and expressOrder fields for the shipping
     * edit, so a copy by property name fills these two.
     */
    @ApiModelProperty("快递公司")
    private String express;

    @ApiModelProperty("快递单号")
    private String expressOrder;

    @ApiModelProperty("发货时间")
    private Date expressTime;

    private Date createTime;

    private Date modifyTime;
}
