/*
 * Pairs a pool id with an Integer total; Lombok supplies the accessors.
 */
package com.zennerix.fossicker.model.entity.commodity;

import lombok.Data;

@Data
public class CommodityPoolTotal {

    private Long poolId;

    private Integer total;
}
