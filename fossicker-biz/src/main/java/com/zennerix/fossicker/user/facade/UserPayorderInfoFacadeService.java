package com.zennerix.fossicker.user.facade;

import com.zennerix.fossicker.user.facade.dto.PayorderInfoConfigDTO;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;

import java.util.List;

/**
 * Payment orders are keyed by String order numbers. Status codes are Byte values, updated one
 * order at a time or in a batch.
 */
public interface UserPayorderInfoFacadeService {
	
	/**
	 * 通过moneyType获取钱的信息
	 * @param moneyType
	 * @return
	 */
	PayorderInfoConfigDTO getMoneyInfo(Integer moneyType);

	/**
	 * 根据orderNo和status更新PayorderInfo
	 * @param orderNo
	 * @param status
	 * @param remark
	 * @return
	 */
	Boolean updateOrderInfo(String orderNo, Byte status, String remark);

	/**
	 * 获取微信订单状态
	 * @param orderNo
	 * @param userId
	 * @return
	 */
	String getWxOrderStatus(String orderNo, Long userId);
	/**
	 * 获取过期的id
	 * @return
	 */
	List<String> getTimeOutIds();

	/**
	 * 批量更新状态
	 * @param orderNos
	 * @param timeStatus
	 * @return
	 */
	int updateStatusBatch(List<String> orderNos, Byte timeStatus);

	/**
	 * 根据orderNo获取PayorderInfo信息
	 * @param orderNo
	 * @return
	 */
	PayorderInfoDTO getByOrderNo(String orderNo);

}
