/*
 * MyBatis mapper that loads one CustomRebateBean by goods id through its mapped SQL statement.
 */
package com.zennerix.fossicker.commodity.domain;

import com.zennerix.fossicker.commodity.model.vo.CustomRebateBean;

import org.apache.ibatis.annotations.Mapper;

/**
 * 自定义返利
 */
@Mapper
public interface CustomRebateMapper {

    CustomRebateBean selectByGoodsId(Long goodsId);

}
