/*
 * Pairs an item id with its presale deposit; both fields are boxed and may be null.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

@Data
public class HdkWellChoseCommodityResult {

    // 商品id
    private Long itemId;

    // 预售定金金额
    private Double deposit;

}
