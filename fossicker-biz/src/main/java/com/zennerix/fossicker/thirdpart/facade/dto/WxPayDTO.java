/*
 * Keeps WeChat's snake_case response field names. The Lombok builder is reached through
 * newBuilder() instead of the default builder().
 */
package com.zennerix.fossicker.thirdpart.facade.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 微信H5统一下单结果
 */
@Data
@Builder(builderMethodName = "newBuilder")
@NoArgsConstructor
@AllArgsConstructor
public class WxPayDTO {

    private String mweb_url;

    private String prepay_id;

    private String trade_type;
}
