/*
 * MyBatis mapper that reads a commodity pool's backend configuration by id and updates its status.
 */
package com.zennerix.fossicker.commodity.domain;

import com.zennerix.fossicker.commodity.model.vo.CommodityPoolStatusVO;
import com.zennerix.fossicker.commodity.model.vo.CommodityPoolVO;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 商品库对应后台配置
 */
@Mapper
public interface CommodityPoolMapper {
    /**
     * The argument poolId reaches the SQL under the name id.
     */
    CommodityPoolVO selectByPoolId(@Param("id") Long poolId);

    /**
     *  更新商品库状态
     */
    int updateCommodityStatus(CommodityPoolStatusVO commodityPoolStatusVO);
}
