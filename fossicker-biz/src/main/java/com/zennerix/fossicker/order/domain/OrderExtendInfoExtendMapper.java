/*
 * Declares MyBatis queries on order extend-info records, in addition to the inherited id-keyed
 * CRUD. It adds a lookup by order id, a search driven by a parameter object that returns
 * user-oriented beans, and a count for one user.
 */
package com.zennerix.fossicker.order.domain;

import com.zennerix.fossicker.order.model.entity.OrderExtendInfoBean;
import com.zennerix.fossicker.order.model.entity.UserOrderExtendInfoBean;
import com.zennerix.fossicker.order.model.param.UserOwnOrderWithExtendInfoParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrderExtendInfoExtendMapper extends OrderExtendInfoMapper {
    OrderExtendInfoBean getByOrderId(Long orderId);

    List<UserOrderExtendInfoBean> selectUserOwnOrderWithExtendInfo(UserOwnOrderWithExtendInfoParam param);

    Long selectUserOwnVipZeroOrderNotHelpExpiredCount(Long userId);
}
