/*
 * MyBatis mapper for third-party withdraw flow records: writes and key lookups work on
 * ThridpartWithdrawBean, while WithdrawListParam drives the filtered listing.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.withdraw.ThridpartWithdrawBean;
import com.zennerix.fossicker.model.entity.withdraw.ThridpartWithdrawListBean;
import com.zennerix.fossicker.model.param.withdraw.WithdrawListParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ThridpartWithdrawFlowMapper {
    /**
     * Returns the rows removed; zero when none matched.
     */
    int deleteByPrimaryKey(Long id);

    int insert(ThridpartWithdrawBean record);

    int insertSelective(ThridpartWithdrawBean record);

    /**
     * Single-row lookup: null when the id has no row.
     */
    ThridpartWithdrawBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ThridpartWithdrawBean record);

    int updateByPrimaryKey(ThridpartWithdrawBean record);

    /**
     * Returns list beans, not ThridpartWithdrawBean records; an empty list when nothing matches.
     */
    List<ThridpartWithdrawListBean> listByParam(WithdrawListParam param);
}
