/*
 * Holds one browsing-footprint row: which user viewed which goods, and when the row was created
 * and modified.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * 浏览足迹(表history_browsing)
 */
@Data
public class HistoryBrowsingVO {
    private Long id;
    private Long userId;
    private Long goodsId;
    private Date createTime;
    private Date modifyTime;
}
