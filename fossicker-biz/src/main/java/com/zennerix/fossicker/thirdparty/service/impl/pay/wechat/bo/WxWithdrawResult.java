/*
 * Copying an EntPayResult into this class keeps every field. Only getAppid differs: it returns the
 * mch_appid value instead of the base appid.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat.bo;

import com.github.binarywang.wxpay.bean.entpay.EntPayResult;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 企业付款（提现）结果，即微信企业付款到零钱的结果；appid为付款使用的商户appid（mch_appid）
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class WxWithdrawResult extends EntPayResult {

    private static final long serialVersionUID = 1L;

    @Override
    public String getAppid() {
        return getMchAppid();
    }
}
