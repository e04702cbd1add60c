/*
 * Request body for the pay-and-sign order, which XStream writes under an xml root with each field
 * under its snake-case alias. Callers build it with newBuilder. The service then fills the
 * contract merchant and app ids, and checkAndSign fills defaults from the config before the base
 * class signs it.
 */
package com.zennerix.fossicker.thirdparty.service.impl.contract;

import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.github.binarywang.wxpay.config.WxPayConfig;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

/**
 * 支付中签约下单请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Builder(builderMethodName = "newBuilder")
@AllArgsConstructor
@NoArgsConstructor
@XStreamAlias("xml")
public class WxPayContractOrderRequest extends BaseWxPayRequest {

    @XStreamAlias("contract_mchid")
    private String contractMchId;

    @XStreamAlias("contract_appid")
    private String contractAppid;

    @XStreamAlias("out_trade_no")
    private String outTradeNo;

    @XStreamAlias("body")
    private String body;

    @XStreamAlias("notify_url")
    private String notifyUrl;

    @XStreamAlias("total_fee")
    private Integer totalFee;

    @XStreamAlias("spbill_create_ip")
    private String spbillCreateIp;

    @XStreamAlias("trade_type")
    private String tradeType;

    @XStreamAlias("plan_id")
    private Integer planId;

    @XStreamAlias("contract_code")
    private String contractCode;

    @XStreamAlias("request_serial")
    private Long requestSerial;

    @XStreamAlias("contract_display_account")
    private String contractDisplayAccount;

    @XStreamAlias("contract_notify_url")
    private String contractNotifyUrl;

    @XStreamAlias("sign_type")
    private String signType;

    /**
     * Left empty, so the checkAndSign path adds no field checks specific to this type.
     */
    @Override
    protected void checkConstraints() {
    }

    @Override
    public void checkAndSign(WxPayConfig config) throws WxPayException {
        // A blank notifyUrl or signType is filled from the config before super.checkAndSign, so
        // the defaults end up in the signed payload. Any value the caller has already set wins.
        if (StringUtils.isBlank(getNotifyUrl())) {
            setNotifyUrl(config.getNotifyUrl());
        }
        if (StringUtils.isBlank(getSignType())) {
            setSignType(config.getSignType());
        }
        super.checkAndSign(config);
    }

    public static WxPayContractOrderRequestBuilder newBuilder() {
        return new WxPayContractOrderRequestBuilder();
    }
}
