/*
 * Lombok value object with a builder and both constructors, holding the WeChat H5 redirect URL and
 * the trade number of the order.
 */
package com.zennerix.fossicker.thirdpart.facade.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 微信H5签约并支付结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WxH5ContractDTO {

    private String mwebUrl;

    private String outTradeNo;
}
