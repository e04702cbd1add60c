package com.zennerix.fossicker.user.facade;

import com.zennerix.fossicker.user.model.entity.WxOfficialAccount;
import com.zennerix.fossicker.user.model.entity.WxOfficialLog;

import java.util.List;

/**
 * A follow is recorded against openId and unionId together with the app user id; source says where
 * it came from.
 */
public interface WxOfficialAccountFacadeService {

	/**
	 * 关注公众号
	 * @param openId
	 * @param unionId
	 * @param userId
	 * @param source  来源
	 * @return
	 */
	boolean focusOnOfficialAccount(String openId, String unionId, Long userId,Integer source);

	/**
	 * 保存log
	 * 
	 * @param wxOfficialLog
	 *            操作日志
	 */
	void saveLog(WxOfficialLog wxOfficialLog);

	/**
	 * Batch lookup of official-account records by user id.
	 */
	List<WxOfficialAccount> selectByUserIds(List<Long> userIds);
}
