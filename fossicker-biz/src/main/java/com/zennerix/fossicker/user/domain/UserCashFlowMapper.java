/*
 * MyBatis mapper for user cash flow rows. Besides the key-based methods it has per-user reads and
 * an amount update. Methods with several arguments name each value through @Param so the mapped
 * statements can refer to it.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserCashFlowBean;
import com.zennerix.fossicker.user.model.param.FlowPageParam;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserCashFlowMapper {

    int deleteByPrimaryKey(Long id);

    int insert(UserCashFlowBean userCashFlowBean);

    int insertSelective(UserCashFlowBean userCashFlowBean);

    UserCashFlowBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserCashFlowBean userCashFlowBean);

    int updateByPrimaryKey(UserCashFlowBean userCashFlowBean);

    /**
     * Returns null when no row matches. If more than one row matches, MyBatis throws rather than
     * picking one.
     */
    UserCashFlowBean getLastCashFlow(@Param("userId") Long userId, @Param("type") String type);

    List<UserCashFlowBean> listUserCashFlow(FlowPageParam pageParam);

    List<UserCashFlowBean> listUserCashFlowByType(@Param("userId") Long userId, @Param("relationId") Long relationId);

    /**
     * The relationId argument is bound under the name id, so the mapped statement must refer to it
     * as id, not relationId.
     */
    int updateIncrementAmount(@Param("userId") Long userId, @Param("id") Long relationId, @Param("amount") BigDecimal inviteUserRedPacket);
}
