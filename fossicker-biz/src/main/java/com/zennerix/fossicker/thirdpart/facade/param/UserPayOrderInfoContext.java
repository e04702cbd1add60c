/*
 * Carries a payment order's stored fields plus the client data of one request into
 * PayMethodAdapter.create. payType holds a PayTypeEnum name, and PayTypeEnum.getByName also
 * resolves the older "WECHAT" value to WX_PAY.
 */
package com.zennerix.fossicker.thirdpart.facade.param;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 创建预支付订单的上下文：支付订单信息（由用户支付订单复制而来）加上本次请求的客户端信息
 */
@Data
public class UserPayOrderInfoContext {

    private Long id;

    private Long userId;

    private String orderNo;

    private String tradeNo;

    private BigDecimal money;

    private Byte status;

    private Integer goodsType;

    private String basicInfo;

    /**
     * 支付方式，{@link com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum}的名称
     */
    private String payType;

    private String mchId;

    private Byte actionType;

    private Date payTime;

    private Date createTime;

    private Date modifyTime;

    /**
     * 支付链接，下单成功后填充
     */
    private String link;

    /**
     * 支付完成后的返回地址
     */
    private String returnUrl;

    private String clientIp;

    /**
     * 微信网页授权code（公众号支付）
     */
    private String code;

    /**
     * 支付宝小程序的买家id
     */
    private String buyerId;
}
