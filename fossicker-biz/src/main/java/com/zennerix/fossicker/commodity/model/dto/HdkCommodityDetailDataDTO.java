/*
 * Holds only the item's original price, kept as a string rather than a number.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

@Data
public class HdkCommodityDetailDataDTO {

    // 商品原价
    private String itemprice;

}
