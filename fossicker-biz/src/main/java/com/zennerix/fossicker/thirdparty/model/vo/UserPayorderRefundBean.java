/*
 * Refund record tied to a payment order by orderId, holding the refund number, the platform's
 * refund trade number, amount in yuan, status, raw platform result, remark, operator and creation
 * time. The Lombok builder and both constructors let it be built fluently or mapped field by
 * field.
 */
package com.zennerix.fossicker.thirdparty.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付订单退款记录
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserPayorderRefundBean {

    private Long id;

    /**
     * 支付订单id
     */
    private Long orderId;

    /**
     * 退款单号："R" + 支付订单号
     */
    private String refundOrderNo;

    /**
     * 支付平台的退款交易号
     */
    private String refundTradeNo;

    /**
     * 退款金额（元）
     */
    private BigDecimal refundFee;

    /**
     * 退款状态，同支付订单状态
     */
    private Byte status;

    /**
     * 支付平台返回的原始结果
     */
    private String result;

    private String remark;

    private Long operatorId;

    private Date createTime;
}
