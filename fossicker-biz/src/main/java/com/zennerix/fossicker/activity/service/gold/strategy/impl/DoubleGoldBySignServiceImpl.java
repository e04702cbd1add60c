/*
 * Doubles a user's sign-in reward at most once per type, user and day. A distributed lock on that
 * day's limit key serialises attempts, and a stored value under the same key marks the day as
 * done. When the day is unmarked, the sign-in reward is fetched and credited through the inherited
 * addGold. The reward is then stored under the key for a day and passed through the inherited
 * showGoldNum to give the returned count.
 */
package com.zennerix.fossicker.activity.service.gold.strategy.impl;

import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.model.param.GoldDoubleParam;
import com.zennerix.fossicker.activity.service.gold.strategy.AbstractDoubleGoldStrategyService;
import com.zennerix.fossicker.activity.service.sign.SignService;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 通过签到方式金币翻倍策略类
 */
@Service("doubleGoldBySignService")
public class DoubleGoldBySignServiceImpl extends AbstractDoubleGoldStrategyService {

	private final static Logger log = LoggerFactory.getLogger(DoubleGoldBySignServiceImpl.class);

	@Autowired
	private SignService signService;
	@Autowired
	private RedisStringAdapter redisStringAdapter;
	@Autowired
	private DistributedLock distributedLock;
	@Autowired
	private SequenceCreater sequenceCreater;

	/**
	 * Returns null and credits nothing when the lock is busy or the day is already marked, so
	 * callers get null rather than a count.
	 */
	@Override
	public Integer doubleGold(GoldDoubleParam goldDoubleParam) {
		// 唯一key,按类型、用户和日期区分
		KeyGenerator limitKey = ActivityRedisKey.DOUBLE_GOLD_LIMIT.copy().appendKey(goldDoubleParam.getType())
				.appendKey(goldDoubleParam.getUserId())
                .appendKey(DateUtils.getCurrentDate());
		// Doublings of one user and day run one at a time, so a second one sees the mark of the first.
		String requestId = sequenceCreater.nextStringId();
		if (!distributedLock.lock(limitKey.gen(), requestId)) {
			log.error("签到翻倍金币正在领取,不再被领取");
			return null;
		}
		//校验同一天签到奖励只能领取一次
		if (StringUtils.isNotBlank(redisStringAdapter.getString(limitKey))) {
			//如果发现已领取,不在做翻倍处理
			log.error("签到翻倍金币今日已领取,不再被领取");
			// Each exit after a successful lock releases it before returning.
			distributedLock.unlock(limitKey.gen(), requestId);
			return null;
		}
		// 获取签到奖励金币
		Integer signReward = signService.getSignReward(goldDoubleParam.getUserId());
		// 翻倍金币
		addGold(new BigDecimal(signReward), goldDoubleParam);
		// 记录使用过,保存1天（后续通过日期来区分）
		redisStringAdapter.set(limitKey, signReward, 86400L);
		// The marker is written only after addGold returns and before the lock is released, so the
		// next caller for the same type, user and day finds it set.
		distributedLock.unlock(limitKey.gen(), requestId);
		// 展示金币数量处理
		return showGoldNum(signReward, goldDoubleParam.getCurVer());
	}

}
