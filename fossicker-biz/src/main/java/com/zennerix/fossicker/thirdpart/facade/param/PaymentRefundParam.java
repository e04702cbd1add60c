/*
 * Request for refunding a payment order, built by callers such as execRefund, which asks for a
 * full refund and leaves refundFee unset.
 */
package com.zennerix.fossicker.thirdpart.facade.param;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * 支付订单退款参数
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PaymentRefundParam {

    @ApiModelProperty(value = "支付订单编号", required = true)
    private String orderNo;

    @ApiModelProperty(value = "是否全额退款", required = true)
    private Boolean fullAmount;

    /**
     * Used only when fullAmount is false.
     */
    @ApiModelProperty("非全额退款时的退款金额（元）")
    private BigDecimal refundFee;

    @ApiModelProperty("退款备注")
    private String remark;

    @ApiModelProperty("操作人id")
    private Long operatorId;

    /**
     * Hidden from the API docs and skipped by Jackson, so JSON input cannot set payOrder; only
     * server-side code can fill it.
     */
    @ApiModelProperty(hidden = true)
    @JsonIgnore
    private PayorderInfoDTO payOrder;
}
