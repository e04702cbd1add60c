/*
 * Creates a user's phone-credit entries, one per calendar month for the configured count, inserts
 * them and credits each one to the user's account. initTelephoneCharge picks the first month from
 * the init type. It stores the current and next month windows on the param before build runs,
 * because build reads them back to set each entry's status. Every month boundary comes from
 * monthWindow, so boundaries computed at different points compare equal with equals.
 */
package com.zennerix.fossicker.activity.service.telephonecharge.impl.strategy;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.config.TelephoneChargeConfig;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.ActivityTelephoneChargeMapper;
import com.zennerix.fossicker.activity.enums.TelephoneChargeStatusEnum;
import com.zennerix.fossicker.activity.model.TelephoneChargeRuleDTO;
import com.zennerix.fossicker.activity.model.entry.ActivityTelephoneCharge;
import com.zennerix.fossicker.activity.model.enums.InitCostEnum;
import com.zennerix.fossicker.activity.model.param.telephonecharge.InitTelephoneChargeParam;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.param.TelephoneChargeAddParam;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * 按初始化类型（{@link InitCostEnum}）生成用户的话费清单：每个自然月一条，共配置的月数。
 * <ul>
 * <li>首次初始化：从本月开始，本月为首月（无需看视频）可使用，下月下月可用，其余锁定，并记录用户话费清单的起始日期</li>
 * <li>存在下个月的数据：从最后一条的下个月开始追加，全部锁定</li>
 * <li>存在数据但无当前数据：从本月开始追加，本月可使用，下月下月可用，其余锁定</li>
 * </ul>
 * 第n个月的看视频规则取配置的第n条规则，没有则取最后一条规则。每条话费都计入用户账户的可用话费。
 */
@Slf4j
@Component
@AllArgsConstructor
public class TelephoneChargeContext {

    private final TelephoneChargeConfig telephoneChargeConfig;
    private final ActivityTelephoneChargeMapper activityTelephoneChargeMapper;
    private final RedisHashMapAdapter redisHashMapAdapter;
    private final SequenceCreater sequenceCreater;
    private final AccountFacadeService accountFacadeService;

    public void initTelephoneCharge(InitTelephoneChargeParam param) {
        // One now feeds the windows, the start month and the Redis date, so they all agree even
        // when the call crosses a month boundary.
        Date now = new Date();
        param.setCurrMonthDate(monthWindow(now, 0));
        param.setNextMonthDate(monthWindow(now, 1));
        List<ActivityTelephoneCharge> list;
        if (Objects.equals(InitCostEnum.FIRST_INIT.getType(), param.getType())) {
            list = build(param, now, true);
            redisHashMapAdapter.put(ActivityRedisKeyConstant.USER_EXIST_COST_LIST.copy(), param.getUserId().toString(), DateUtils.formatDate(now));
        } else if (Objects.equals(InitCostEnum.EXIST_NEXT_MONTH.getType(), param.getType())) {
            // Starts the month after the last entry's start month. If that entry is next month,
            // the first new window is two months ahead and matches neither stored window, so every
            // new entry is LOCK.
            list = build(param, monthWindow(param.getLastTelephoneCharge().getUseStartDate(), 1)[0], false);
        } else if (Objects.equals(InitCostEnum.EXIST_CURR_MONTH.getType(), param.getType())) {
            // Same start as first init, but without the first-month flag or the Redis record.
            list = build(param, now, false);
        } else {
            log.warn("未知的话费初始化类型：{}", param);
            return;
        }
        // Each credit's relationId is the entry id assigned in build, and crediting begins only
        // after the batch insert returns.
        activityTelephoneChargeMapper.batchInsertData(list);
        list.forEach(charge -> accountFacadeService.addUseTelephoneCharge(TelephoneChargeAddParam.builder()
                .amount(charge.getAmount())
                .userId(charge.getUserId())
                .cashFlowType(UserCashFlowTypeEnum.CHARGE_INCREMENT)
                .relationId(charge.getId()).build()));
    }

    /**
     * 从start所在月份开始生成配置月数的清单
     */
    private List<ActivityTelephoneCharge> build(InitTelephoneChargeParam param, Date start, boolean firstInit) {
        Date currMonthStart = param.getCurrMonthDate()[0];
        Date nextMonthStart = param.getNextMonthDate()[0];
        List<ActivityTelephoneCharge> list = new ArrayList<>();
        for (int i = 0; i < telephoneChargeConfig.getMonth(); i++) {
            Date[] window = monthWindow(start, i);
            // Rule months are 1-based: i = 0 asks for rule 1.
            TelephoneChargeRuleDTO rule = rule(param, i + 1);
            ActivityTelephoneCharge charge = new ActivityTelephoneCharge();
            charge.setId(sequenceCreater.nextLongId());
            charge.setUserId(param.getUserId());
            charge.setSource(param.getSource());
            charge.setAmount(telephoneChargeConfig.getMoney());
            charge.setFirstMonth(firstInit && i == 0);
            charge.setTodayNum(rule.getNeedTodayVideoNum());
            charge.setNeedDayNum(rule.getNeedDayNum());
            charge.setFinishDayNum(0);
            charge.setUseStartDate(window[0]);
            charge.setUseEndDate(window[1]);
            // Example: a first init with three months gives this month USE, next month SHOW and
            // the month after LOCK.
            if (window[0].equals(currMonthStart)) {
                charge.setStatus(TelephoneChargeStatusEnum.USE.getStatus());
            } else if (window[0].equals(nextMonthStart)) {
                charge.setStatus(TelephoneChargeStatusEnum.SHOW.getStatus());
            } else {
                charge.setStatus(TelephoneChargeStatusEnum.LOCK.getStatus());
            }
            list.add(charge);
        }
        return list;
    }

    private TelephoneChargeRuleDTO rule(InitTelephoneChargeParam param, int month) {
        Map useRuleMap = param.getUseRuleMap();
        // The boxed Integer month is the key. A null map or a missing key falls back to the
        // param's last rule, or to an empty DTO when that is null too.
        Object rule = null == useRuleMap ? null : useRuleMap.get(month);
        if (null == rule) {
            return null == param.getLastTelephoneChargeRule() ? new TelephoneChargeRuleDTO() : param.getLastTelephoneChargeRule();
        }
        // Serializing and parsing back turns whatever JSON-mappable value the map holds into the
        // DTO instead of casting it.
        return JSON.parseObject(JSON.toJSONString(rule), TelephoneChargeRuleDTO.class);
    }

    /**
     * date所在月份之后第offset个自然月：[1号 00:00:00, 月末 23:59:59]
     */
    private Date[] monthWindow(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getClearDate(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        Date start = calendar.getTime();
        // Stepping to the next month's first instant and back one second gives the end. For
        // example, offset 1 gives next month's first as the start and one second before the
        // following month's first as the end.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.SECOND, -1);
        return new Date[]{start, calendar.getTime()};
    }
}
