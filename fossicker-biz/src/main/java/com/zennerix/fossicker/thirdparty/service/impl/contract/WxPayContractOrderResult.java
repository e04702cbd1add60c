/*
 * Reply to the pay-and-sign order, read by XStream from the xml root. Besides the base result
 * fields, it carries the prepay id, trade type, H5 link and order number. The contract outcome has
 * its own result and error codes.
 */
package com.zennerix.fossicker.thirdparty.service.impl.contract;

import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 支付中签约下单结果
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XStreamAlias("xml")
public class WxPayContractOrderResult extends BaseWxPayResult {

    @XStreamAlias("prepay_id")
    private String prepayId;

    @XStreamAlias("trade_type")
    private String tradeType;

    @XStreamAlias("mweb_url")
    private String mwebUrl;

    @XStreamAlias("out_trade_no")
    private String outTradeNo;

    @XStreamAlias("contract_result_code")
    private String contractResultCode;

    @XStreamAlias("contract_err_code")
    private String contractErrCode;
}
