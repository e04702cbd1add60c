/*
 * Declares one call that updates an order's payment status and returns a Message.
 */
package com.zennerix.fossicker.user.facade;

import com.zennerix.newidea.component.vo.Message;

public interface RealityCardFacadeService {

	/**
	 * 修改支付状态
	 * @param orderNo 
	 * @return
	 */
	Message modifyPayStatus(Long orderNo);
}
