/*
 * Pairs a user id with that user's total browse count.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

@Data
public class BrowseCountVo {
    private Long userId;
    private Integer totalBrowseCount;
}
