/*
 * Declares the MyBatis data access for order records as OrderInfoBean, keyed by a Long id, with a
 * lookup by goods code.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.OrderInfoBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrderInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderInfoBean record);

    int insertSelective(OrderInfoBean record);

    OrderInfoBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OrderInfoBean record);

    int updateByPrimaryKey(OrderInfoBean record);

    /**
     * Takes a String goods code and returns every matching order as a list, which is empty when
     * there are none.
     */
    List<OrderInfoBean>  selectByGoodsId(String goodsCode);
}
