/*
 * Carries a goods id and a quanMLink value, both boxed and nullable.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

@Data
public class DtkCategorySearchResult {
    private Long goodsId;
    private Double quanMLink;

}
