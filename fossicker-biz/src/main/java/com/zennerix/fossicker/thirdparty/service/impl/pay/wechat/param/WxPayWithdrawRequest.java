/*
 * Holds the XML body of a WeChat enterprise-payment transfer. XStream maps each field to its wire
 * name under an xml root. The class extends WxJava's BaseWxPayRequest, which handles shared fields
 * and signing, and WechatWithdrawService fills it through setters.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat.param;

import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder(builderMethodName = "newBuilder")
@AllArgsConstructor
@NoArgsConstructor
@XStreamAlias("xml")
public class WxPayWithdrawRequest extends BaseWxPayRequest {

    /**
     * 商户APPID
     */
    @XStreamAlias("mch_appid")
    private String mchAppid;
    /**
     * 商户号：商户号id
     */
    @XStreamAlias("mchid")
    private String mchId;
    /**
     * 设备号：商户端的终端id或者商户门店id
     */
    @XStreamAlias("device_info")
    private String deviceInfo;
    /**
     * 流水号：企业付款订单/流水号
     */
    @XStreamAlias("partner_trade_no")
    private String partnerTradeNo;
    /**
     * 用户的openId
     */
    @XStreamAlias("openid")
    private String openId;
    /**
     * 校验真实姓名：NO_CHECK--不校验用户真实姓名
     */
    @XStreamAlias("check_name")
    private String checkName;
    /**
     * 收款用户真实姓名
     */
    @XStreamAlias("re_user_name")
    private String reUserName;
    /**
     * 付款金额，单位为分
     */
    @XStreamAlias("amount")
    private Integer amount;
    /**
     * 简单描述企业付款
     */
    @XStreamAlias("desc")
    private String desc;
    /**
     * 请求ip
     */
    @XStreamAlias("spbill_create_ip")
    private String spbillCreateIp;


    /**
     * sign_type is left out when the base class computes the request signature.
     */
    @Override
    protected String[] getIgnoredParamsForSign() {
        return new String[]{"sign_type"};
    }

    /**
     * Checks no fields here, so reUserName may stay null when checkName is NO_CHECK.
     */
    @Override
    protected void checkConstraints() {

    }

    /**
     * Reads and writes mchAppid, so a caller that sets appid, as generateWithdraw does, fills the
     * mch_appid element this transfer sends.
     */
    public String getAppid() {
        return mchAppid;
    }

    public void setAppid(String appid) {
        this.mchAppid = appid;
    }

    public static WxPayWithdrawRequestBuilder newBuilder() {
        return new WxPayWithdrawRequestBuilder();
    }
}
