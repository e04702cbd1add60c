/*
 * A generic page of Taobao orders with a cursor. list starts empty and hasNext starts false, so an
 * unfilled page reads as an empty last page.
 */
package com.zennerix.fossicker.order.model.dto;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘宝订单分页结果（对应淘宝 OrderPage：has_next、page_no、page_size、position_index、results）
 */
@Data
public class TbOrderPageInfo<T> {

    /**
     * 本页订单，可追加
     */
    private List<T> list = new ArrayList<>();

    private Boolean hasNext = false;

    /**
     * 本页页码
     */
    private Long pageNo;

    private Long pageSize;

    /**
     * 位点，查询下一页时原样带回
     */
    private String positionIndex;

    /**
     * 下一页页码
     */
    public Long nextPageNo() {
        // Gives 1 when no page number is set; otherwise it gives pageNo + 1, for example 3 gives
        // 4.
        return pageNo == null ? 1L : pageNo + 1;
    }
}
