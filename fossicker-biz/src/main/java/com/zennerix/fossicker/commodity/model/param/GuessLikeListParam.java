/*
 * Adds a nested guess-you-like query object to CommodityListParam.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.Data;

@Data
public class GuessLikeListParam extends CommodityListParam {
    private GuessCommodityQueryParam guessCommodityQueryParam;
}
