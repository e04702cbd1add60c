/*
 * Settles GOLD_REBATE credits and their double-award follow-ups. Before the action, it checks the
 * gold switch and, for DOUBLE_AWARD, that the user's cached last flow exists. After the action,
 * ordinary credits write a new flow record, while DOUBLE_AWARD adds its amount to the cached
 * record in the database. doCache then adds the credit to today's total and, for the types in
 * doubleAwardActivitySet, caches the new record so it can be doubled later.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.activity.facade.model.ActivityTaskFacadeDTO;
import com.zennerix.fossicker.config.UserGoldProperties;
import com.zennerix.fossicker.constant.AccountFlowRedisKey;
import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.model.entity.UserGoldFlowBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@GoldBusinessSupport(GoldTransactionTypeEnum.GOLD_REBATE)
public class GoldRebateHandler extends AbstractGoldRebateBusinessHandler {

    private static final Logger log = LoggerFactory.getLogger(GoldRebateHandler.class);

    @Resource
    private UserGoldProperties userGoldProperties;

    @Override
    protected void doFirstBusinessHandle(GoldRewardAccountTranParam param) {
        log.info("用户:[{}] 金币结算:[{}], relationId:[{}]", param.getUserId(), param.getAmount(), param.getRelationId());
        // When getSwith is false, every GOLD_REBATE credit is rejected before the action runs.
        if (!userGoldProperties.getSwith()) {
            throw new AccountTransactionException(AccountTransactionExceptionErrorCodeEnum.CLOSE_GOLD_CHANNEL);
        }
        if (Objects.equals(param.getUserGoldFlowType(), UserGoldFlowTypeEnum.DOUBLE_AWARD)) {
            KeyGenerator key = AccountFlowRedisKey.buildLastCanDoubleGoldFlowInfoKey(param.getUserId());
            // Only the key's existence is checked here. doDouble reads the value later, so a key
            // that expires in between leaves the database unchanged.
            if (!redisStringAdapter.hasKey(key)) {
                throw new AccountTransactionException("翻倍奖励id : %s 对应的翻倍数据不存在", param.getRelationId());
            }
        }
    }

    @Override
    protected void afterActionExecuteSuccess(GoldRewardAccountTranParam param) {
        UserGoldFlowBean userGoldFlowBean = null;
        // For DOUBLE_AWARD no flow record is written, so userGoldFlowBean stays null. doCache
        // never caches that null, because DOUBLE_AWARD is not in doubleAwardActivitySet.
        if (param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.DOUBLE_AWARD)) {
            doDouble(param);
        } else {
            userGoldFlowBean = doAddFlow(param);
        }
        doCache(param, userGoldFlowBean);
    }

    //记录流水
    private UserGoldFlowBean doAddFlow(GoldRewardAccountTranParam param) {
        String remark = buildRemarkByFlowType(param);
        return addUserGoldFlow(param.getAmount().longValue(), param.getRelationId(), remark, param.getUserGoldFlowType().getCode(), param.getUserId());
    }

    //组装remark
    private String buildRemarkByFlowType(GoldRewardAccountTranParam param) {
        String remark = "";
        if (param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.TASK)) {
            // Only TASK flows get a remark, which is the task title. A task that queryById does
            // not return, and every other flow type, get an empty remark.
            Optional<ActivityTaskFacadeDTO> taskOptional = Optional.ofNullable(taskFacadeService.queryById(param.getRelationId()));
            remark = taskOptional.isPresent() ? taskOptional.get().getTitle() : "";
        }
        return remark;
    }

    //更新相关的数据及缓存
    private void doDouble(GoldRewardAccountTranParam param) {
        KeyGenerator key = AccountFlowRedisKey.buildLastCanDoubleGoldFlowInfoKey(param.getUserId());
        String lastGoldFlowInfo = redisStringAdapter.getString(key);
        if (StringUtils.isNotBlank(lastGoldFlowInfo)) {
            //如果可以翻倍的key存在，更新对应的翻倍数据
            redisStringAdapter.remove(key);
            //更新数据库
            UserGoldFlowBean lastUserGoldFlowBean = JSONObject.parseObject(lastGoldFlowInfo,
                    UserGoldFlowBean.class);
            if(Objects.isNull(lastUserGoldFlowBean)){
                log.warn("双倍奖励失败，请求参数: {}", JSON.toJSONString(param));
                return;
            }
            // The stored amount becomes the old amount plus this request's amount, so a cached
            // flow of 50 doubled with 50 becomes 100.
            updateDoubleAwardGoldFlow(lastUserGoldFlowBean.getId(),
                    lastUserGoldFlowBean.getAmount() + param.getAmount().longValue(), lastUserGoldFlowBean.getUserId());
        }
    }

    //更新缓存
    private void doCache(GoldRewardAccountTranParam param, UserGoldFlowBean userGoldFlowBean) {
        // APP_LIVE credits are left out of today's gold total.
        if (!param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.APP_LIVE)) {
            incrementUserTodayGoldCache(param);
        }
        if (doubleAwardActivitySet.contains(param.getUserGoldFlowType())) {
            // Stores the record just written as JSON with expiry 3600, replacing any earlier entry
            // for the user.
            redisStringAdapter.set(AccountFlowRedisKey.buildLastCanDoubleGoldFlowInfoKey(param.getUserId()),
                    JSONObject.toJSONString(userGoldFlowBean), 3600L);
        }
    }
}
