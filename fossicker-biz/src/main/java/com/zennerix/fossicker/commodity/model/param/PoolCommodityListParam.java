/*
 * Commodity list query parameters narrowed by an added pool id.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.Data;

@Data
public class PoolCommodityListParam extends CommodityListParam {
    private Long poolId;
}
