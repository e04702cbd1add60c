/*
 * MyBatis mapper for payment orders. It inserts orders, reads them per user, per order or per
 * phone, updates status one order at a time or in a batch, and runs timeout queries.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserPayorderInfoBean;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserPayorderInfoMapper {

    List<UserPayorderInfoBean> getList(@Param("userId") Long userId);

    /**
     * The timeoutTime value is passed as a single unannotated argument, while getTimeoutOrder
     * binds its value under the name times.
     */
    List<UserPayorderInfoBean> getTimeoutList(int timeoutTime);

    /**
     * paymentTime reaches the statement as payTime, so the placeholder names differ from these
     * Java names.
     */
    int updateStatus(
            @Param("orderNo") String orderNo,
            @Param("status") Byte status,
            @Param("tradeNo") String tradeNo,
            @Param("payTime") Date paymentTime
    );

    /**
     * orderNoList is exposed to the statement as orderNos. The int result is the number of rows
     * changed.
     */
    int updateStatusBatch(
            @Param("orderNos") List<String> orderNoList,
            @Param("status") Byte status
    );

    /**
     * Both userId and orderNo are bound, so a lookup returns null when the order exists under a
     * different user.
     */
    UserPayorderInfoBean getDetailByOrderNo(
            @Param("userId") Long userId,
            @Param("orderNo") String orderNo
    );

    UserPayorderInfoBean getDetailByPhone(
            @Param("phone") String phone,
            @Param("goodsType") int goodsType
    );

    int insert(UserPayorderInfoBean userPayorderInfoBean);

    UserPayorderInfoBean selectByPrimaryKey(Long id);

    /**
     * 获取指定时间超时订单号
     *
     * @param timeoutTime 超时时间
     * @return List<String>
     */
    List<String> getTimeoutOrder(@Param("times") Integer timeoutTime);
}
