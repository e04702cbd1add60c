/*
 * Declares one call that refreshes a user's activity cache for a gold type.
 */
package com.zennerix.fossicker.user.facade;

public interface UserActivitySignFacadeService {
	/**
	 * 更新用户活动缓存
	 */
	public void updateUserActivityCache(Long userId, Integer goldType);
}
