package com.zennerix.fossicker.user.facade;

/**
 * Timer-driven jobs take no arguments and return nothing, so callers get no per-user outcome.
 */
public interface AccountTimerFacadeService {

	/**
	 * 计算直播时长转化
	 *  直播时长获取
	 *  直播时长转化为在线币(+)			-->在线币流水
	 *  直播时长清空
	 */
	void calculateLiveTimeToGold();
	
	/**
	 * 发送金币流水数据
	 */
	void pushGoldFlow();
}
