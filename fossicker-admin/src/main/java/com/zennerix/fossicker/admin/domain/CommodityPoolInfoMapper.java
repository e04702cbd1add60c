/*
 * Declares the MyBatis data access for commodity pools as CommodityPoolInfoBean. This includes
 * listing by a Byte type, listing every pool, adding a pool from a title alone, and reading one
 * pool's goods code.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.commodity.CommodityPoolInfoBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommodityPoolInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommodityPoolInfoBean record);

    int insertSelective(CommodityPoolInfoBean record);

    int addPool(@Param("title") String title);

    CommodityPoolInfoBean selectByPrimaryKey(Long id);

    List<CommodityPoolInfoBean> listByType(Byte type);

    /**
     * Returns a single bean despite the list prefix. It is null when no pool has the id.
     */
    CommodityPoolInfoBean listById(Long id);

    int updateByPrimaryKeySelective(CommodityPoolInfoBean record);

    int updateByPrimaryKey(CommodityPoolInfoBean record);

    List<CommodityPoolInfoBean> listAll();

    /**
     * Returns one String, which is null when the statement yields no row for the poolId.
     */
    String goodsCode(Long poolId);
}
