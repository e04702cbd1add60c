/*
 * Runs two scheduled account jobs. One turns each user's recorded live time for yesterday into a
 * capped gold credit, and the other pushes each user a summary of yesterday's gold flow. Live
 * times are read from a Redis hash whose key carries yesterday's date. Credits go through
 * AccountBusinessService and messages through the push integration.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.order.integration.PushMessageIntegrationService;
import com.zennerix.fossicker.service.GoldAccountService;
import com.zennerix.fossicker.service.impl.account.AccountBusinessService;
import com.zennerix.fossicker.user.facade.AccountTimerFacadeService;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.vo.YesterdayGoldFlowBean;
import com.zennerix.fossicker.util.DateUtils;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountTimerFacadeServiceImpl implements AccountTimerFacadeService {
    private static final Logger log = LoggerFactory.getLogger(AccountTimerFacadeServiceImpl.class);

    private final GoldAccountService goldAccountService;
    private final RedisHashMapAdapter redisHashMapAdapter;
    private final AccountBusinessService accountBusinessService;
    private final PushMessageIntegrationService pushMessageIntegrationService;

    @Autowired
    public AccountTimerFacadeServiceImpl(GoldAccountService goldAccountService,
                                         RedisHashMapAdapter redisHashMapAdapter,
                                         AccountBusinessService accountBusinessService,
                                         PushMessageIntegrationService pushMessageIntegrationService) {
        this.goldAccountService = goldAccountService;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.accountBusinessService = accountBusinessService;
        this.pushMessageIntegrationService = pushMessageIntegrationService;
    }

    /**
     * 按用户昨日的在线时长发放金币奖励
     */
    @Override
    public void calculateLiveTimeToGold() {
        log.info("calculateLiveTimeToGold(): 开始执行");
        // The cap and the per-second rate are read once before the loop, so every user in one run
        // uses the same values.
        int max = goldAccountService.getMaxLiveTimeGold();
        int rate = goldAccountService.getLiveTimeToGoldRate();
        String dayStr = DateUtils.format(DateUtils.getYesterday(), "yyyyMMdd");
        // Each field in this hash is a user id and each value is milliseconds, under a key
        // suffixed with yesterday's date as yyyyMMdd.
        Map<String, String> liveTimes = redisHashMapAdapter.entries(
                UserRedisKeyConstant.USER_TODAY_LIVING_TIME.copy().appendKey(dayStr), String.class);
        // Users are handled on a parallel stream, so credits have no fixed order. An entry with a
        // blank id or value is skipped.
        liveTimes.entrySet().parallelStream().forEach(p -> {
            if (StringUtils.isNotBlank(p.getKey()) && StringUtils.isNotBlank(p.getValue())) {
                Long userId = Long.parseLong(p.getKey());
                Long liveMilliseconds = Long.parseLong(p.getValue());
                // Milliseconds are truncated to whole seconds before the rate is applied. With
                // 125400 ms and a rate of 2, the credit is 250, and with a max of 200 it is capped
                // to 200.
                long goldNum = (liveMilliseconds / 1000) * rate;
                if (goldNum > max) {
                    goldNum = (long) max;
                }
                try {
                    accountBusinessService.goldTransaction(GoldTransactionTypeEnum.GOLD_REBATE,
                            UserGoldFlowTypeEnum.APP_LIVE, userId, BigDecimal.valueOf(goldNum), 0L);
                } catch (Exception e) {
                    // A failed credit is only logged, so the other users are still credited.
                    log.error("金币添加失败", e);
                }
            }
        });
        log.info("calculateLiveTimeToGold(): 执行结束");
    }

    @Override
    public void pushGoldFlow() {
        // Sends one push per yesterday's flow record, with that user's total and fired gold.
        List<YesterdayGoldFlowBean> yesterdayGoldFlows = goldAccountService.getYesterdayGoldFlow();
        for (YesterdayGoldFlowBean flow : yesterdayGoldFlows) {
            pushMessageIntegrationService.pushYesterdayGold(flow.getUserId(), flow.getTotal(), flow.getFiredGold());
        }
    }

}
