/*
 * Declares the MyBatis data access for goods records held as CommodityGoodsInfoBean, addressed by
 * a Long id or by a goods code.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.commodity.CommodityGoodsInfoBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommodityGoodsInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommodityGoodsInfoBean record);

    int insertSelective(CommodityGoodsInfoBean record);

    CommodityGoodsInfoBean selectByPrimaryKey(Long id);

    /**
     * Returns null when no goods carries this code. MyBatis throws if more than one row matches.
     */
    CommodityGoodsInfoBean selectByGoodsCode(String goodsCode);

    int updateByPrimaryKeySelective(CommodityGoodsInfoBean record);

    int updateByPrimaryKey(CommodityGoodsInfoBean record);
}
