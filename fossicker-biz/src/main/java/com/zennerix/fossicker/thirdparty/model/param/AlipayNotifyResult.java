/*
 * Holds four strings from an Alipay notification; outside this package, instances come from the
 * builder or from the no-arg constructor plus setters, since the all-args constructor is
 * package-private.
 */
package com.zennerix.fossicker.thirdparty.model.param;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 支付宝回调结果
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
public class AlipayNotifyResult {

    private String outTradeNo;
    private String tradeNo;
    private String tradeStatus;
    private String notifyTime;
}
