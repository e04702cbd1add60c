/*
 * A user's favorite record for a goods code: status 1 when favorited, 0 when not, plus creation
 * and change times.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * 商品收藏(表commodity_favorite)
 */
@Data
public class CommodityFavorite {
    private Long id;
    private Long userId;
    private String goodsId;
    /** 收藏状态,0:未收藏,1:已收藏 */
    private Integer status;
    private Date createTime;
    private Date modifyTime;
}
