/*
 * Holds commodity-list query inputs; @Data supplies accessors, and paging defaults to page 1 with
 * 10 items.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import lombok.Data;

/**
 * 查询商品所需参数
 */

@Data
public class CommodityListParam extends BasicParam {
    private Long userId;
    private int pageSize = 10;
    private int pageOn = 1;

    /**
     * Boxed, so null means the flag was not supplied.
     */
    private Boolean vip;
    private Boolean newbieRight;

    private boolean publicRequest;
    private boolean queryLabel;
    private boolean queryGoldInfo;
}
