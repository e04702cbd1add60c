/*
 * One row of the browse log: who viewed which goods item, who shared it, and when.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * 商品浏览流水(表commodity_browse_flow)
 */
@Data
public class CommodityBrowseFlow {
    private Long id;
    /** 浏览用户 */
    private Long userId;
    private Long goodsId;
    /** 分享商品的用户(H5分享浏览) */
    private Long shareUserId;
    private Date createTime;
}
