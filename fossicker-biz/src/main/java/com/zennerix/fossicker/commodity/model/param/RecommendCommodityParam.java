/*
 * Commodity list query parameters extended with one commodity's id.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.Data;

@Data
public class RecommendCommodityParam extends CommodityListParam {

    private Long commodityId;
}
