/*
 * MyBatis mapper for withdrawal flow records, found by key or by order number and listed a page at
 * a time.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;
import com.zennerix.fossicker.user.model.param.WithdrawPageParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ThridpartWithdrawFlowMapper {

    int deleteByPrimaryKey(Long id);

    int insert(ThridpartWithdrawFlowBean userWithdrawFlow);

    int insertSelective(ThridpartWithdrawFlowBean userWithdrawFlow);

    ThridpartWithdrawFlowBean selectByPrimaryKey(Long id);

    ThridpartWithdrawFlowBean selectByOrderNo(String orderNo);

    int updateByPrimaryKeySelective(ThridpartWithdrawFlowBean userWithdrawFlow);

    int updateByPrimaryKey(ThridpartWithdrawFlowBean userWithdrawFlow);

    /**
     * Takes one WithdrawPageParam, and the mapped statement reads its properties by name. MyBatis
     * returns an empty list, not null, when nothing matches.
     */
    List<ThridpartWithdrawFlowBean> listByUserId(WithdrawPageParam pageParam);
}
