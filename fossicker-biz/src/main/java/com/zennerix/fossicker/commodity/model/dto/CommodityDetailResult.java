/*
 * Pairs commodity detail with a result code, built through the Lombok builder.
 */
package com.zennerix.fossicker.commodity.model.dto;

import com.zennerix.fossicker.commodity.model.constant.CommodityDetailResultCode;
import lombok.Builder;
import lombok.Data;

/**
 * 带结果码的商品详情
 */
@Data
@Builder
public class CommodityDetailResult {
    private CommodityDetailResultCode resultCode;
    private CommodityDetailDTO detail;
}
