/*
 * Maps snake_case commission JSON keys onto camelCase properties. Both Jackson and fastjson
 * annotations name the same keys, so either library reads and writes the same field names.
 */
package com.zennerix.fossicker.commodity.model.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class WyCommissionDataDTO {

    @JsonProperty("coupon_click_url")
    @JSONField(name = "coupon_click_url")
    private String couponUrl;

    @JsonProperty("coupon_info")
    @JSONField(name = "coupon_info")
    private String couponInfo;

    @JsonProperty("commission_rate")
    @JSONField(name = "commission_rate")
    private String commissionRate;

    /**
     * Kept as a String here, unlike the Long goodsId in SecKillCommodityIndexDTO.
     */
    @JsonProperty("num_iid")
    @JSONField(name = "num_iid")
    private String goodsId;
}
