/*
 * Built through Lombok's builder, holding a goods id and a local-commodity flag.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class QueryCouponInfoParam {

    private String goodsId;
    private boolean isLocalCommodity;

}
