/*
 * Declares pay-order operations on users: listing a user's orders or timed-out ones, creating an
 * order, fetching one by user and order number, and setting the status of one order or of many
 * order numbers at once.
 */
package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.model.dto.UserOrderDetailDto;
import com.zennerix.fossicker.user.model.dto.UserPayorderInfoDto;
import com.zennerix.fossicker.user.model.entity.UserPayorderInfoBean;
import com.zennerix.fossicker.user.model.param.UserOrderParam;
import com.zennerix.fossicker.user.model.param.UserPayParam;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface UserPayOrderInfoService {

	List<UserPayorderInfoBean> getList(Long userId);

	List<UserPayorderInfoBean> getTimeoutList();
	
	UserOrderDetailDto wxH5Pay(UserOrderParam upoparam ,HttpServletRequest  request);


	Message addUserOrder(UserPayParam userOrderParam);


    int updateStatus(Long id, String orderNo, Byte orderStatus);

	/**
	 * The batch form applies one status to every order number in the list.
	 */
	int updateStatusBatch(List<String> orderNo, Byte orderStatus);

	UserPayorderInfoDto getDetailByOrderNo(Long userId, String orderNo);
}
