/*
 * MyBatis mapper for custom rebate records: key-based CRUD, a filtered list driven by
 * CustomListParam, and lookup by goods id.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.commodity.CustomRebateBean;
import com.zennerix.fossicker.model.param.commodity.CustomListParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomRebateMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CustomRebateBean record);

    int insertSelective(CustomRebateBean record);

    CustomRebateBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CustomRebateBean record);

    int updateByPrimaryKey(CustomRebateBean record);

    /**
     * Filters on the param object's properties; an empty list, not null, when nothing matches.
     */
    List<CustomRebateBean> listByParam(CustomListParam param);

    /**
     * goodsId is a String here; single-row lookup, null when absent.
     */
    CustomRebateBean selectByGoodsId(String goodsId);
}
