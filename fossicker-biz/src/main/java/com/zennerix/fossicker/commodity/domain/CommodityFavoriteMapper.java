/*
 * MyBatis mapper for commodity favourite records, with two insert forms and lookups keyed by a
 * CommodityFavorite record or a user id.
 */
package com.zennerix.fossicker.commodity.domain;

import com.zennerix.fossicker.commodity.model.vo.CommodityFavorite;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 商品收藏记录 Mapper
 */
@Mapper
public interface CommodityFavoriteMapper {
    int insert(CommodityFavorite record);

    int insertSelective(CommodityFavorite record);

    /**
     * Both status methods pass the whole record, so the mapped SQL reads its properties by name.
     */
    Integer getCollectStatus(CommodityFavorite commodityFavorite);

    Integer notCollectStatus(CommodityFavorite commodityFavorite);

    List<String> getCollectionByUserId(Long userId);
}
