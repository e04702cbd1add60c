/*
 * Shared base for the handlers that move money in a user's commission cash account. It builds the
 * lock key from the transaction and resolves the action bound to each subclass's
 * @CashBusinessSupport type. It also gives subclasses helpers to write cash flow rows, to count
 * daily withdrawals in a Redis hash and to add onto the latest flow row. divideReward passes a
 * tenth of a qualifying invite reward to a VIP superior by rewriting the param and running
 * doHandle again.
 */
package com.zennerix.fossicker.service.impl.account.handler.cash.commision;

import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.constant.AccountRedisKey;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.service.impl.account.ComponentAttach;
import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.AbstractAccountBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.CommissionCashAccountTranParam;
import com.zennerix.fossicker.user.domain.UserCashFlowMapper;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.user.model.entity.UserCashFlowBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;

/**
 *  佣金现金账户业务级别处理基类
 */
public abstract class AbstractCommissionBusinessHandler extends AbstractAccountBusinessHandler<CommissionCashAccountTranParam> {
    @Autowired
    protected UserCashFlowMapper userCashFlowMapper;
    @Autowired
    protected UserWithdrawProperties userWithdrawProperties;
    @Autowired
    protected RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private VipFacadeService vipFacadeService;
    @Resource
    private PushFacadeService pushFacadeService;

    @Override
    protected String getLockKey(CommissionCashAccountTranParam param) {
        // Joins the transaction type code, user id, relation id and amount. Requests that differ
        // in any one of them, such as 5.00 versus 5.01 for the same user and relation, get
        // different keys, while exact repeats share one key.
        return UserRedisKeyConstant.CASH_ACCOUNT_KEY.copy()
                .appendKey(param.getCashTransactionType().getCode())
                .appendKey(param.getUserId())
                .appendKey(param.getRelationId())
                .appendKey(param.getAmount())
                .gen();
    }

    @Override
    protected void setAction(Class<?> targetClass, ComponentAttach componentAttach){
        // findAnnotation also searches superclasses and interfaces, so a handler may inherit the
        // annotation. Its type picks the action from componentAttach, and a missing annotation or
        // action throws at initialization instead of on a later transaction.
        CashBusinessSupport cashBusinessSupport = AnnotationUtils.findAnnotation(targetClass, CashBusinessSupport.class);
        if(Objects.isNull(cashBusinessSupport)){
            throw new RuntimeException("account business 初始化失败，获取不到相关的support");
        }
        action = componentAttach.getAction(cashBusinessSupport.value().getAction());
        if(Objects.isNull(action)){
            throw new RuntimeException("account business 初始化失败，获取不到相关的action");
        }
    }

    /**
     * Builds one row with a new id from sequenceCreater and the current time, inserts it with
     * insertSelective and returns the bean. This overload takes parentType from the caller, while
     * the shorter one below fixes it to 1.
     */
    public UserCashFlowBean addUserCashFlow(BigDecimal amount, String convertType, Long relationId, String remark, String type, Long userId, Integer parentType) {
        UserCashFlowBean userCashFlowBean = UserCashFlowBean.builder()
                .amount(amount)
                .convertType(convertType)
                .createTime(new Date())
                .id(sequenceCreater.nextLongId())
                .relationId(relationId)
                .remark(remark)
                .type(type)
                .userId(userId)
                .parentType(parentType)
                .build();
        userCashFlowMapper.insertSelective(userCashFlowBean);
        return userCashFlowBean;
    }

    public UserCashFlowBean addUserCashFlow(BigDecimal amount, String convertType, Long relationId, String remark, String type, Long userId) {
        UserCashFlowBean userCashFlowBean = UserCashFlowBean.builder()
                .amount(amount)
                .convertType(convertType)
                .createTime(new Date())
                .id(sequenceCreater.nextLongId())
                .relationId(relationId)
                .remark(remark)
                .type(type)
                .userId(userId)
                .parentType(1)
                .build();
        userCashFlowMapper.insertSelective(userCashFlowBean);
        return userCashFlowBean;
    }

    /**
     * 判断用户当日是否提现超限
     *
     * @param param
     */
    protected boolean hasWithdrawed(CommissionCashAccountTranParam param) {
        // Keeps one hash per formatted date with one field per user id, so each day starts a fresh
        // count. A missing field means under the limit, and with maxWithdrawDayTimes 3 a count of
        // 3 already returns true.
        KeyGenerator key = AccountRedisKey.COMMISSION_WITHDRAW_TIMES.copy().appendKey(DateUtils.DATE_FORMAT_THREAD_LOCAL.get().format(new Date()));
        String subKey = Objects.toString(param.getUserId());
        Integer res = redisHashMapAdapter.get(key, subKey, Integer.class);
        return Objects.nonNull(res) && res >= userWithdrawProperties.getMaxWithdrawDayTimes();
    }

    /**
     * 提现次数+1
     *
     * @param param
     */
    protected void addWithdrawTimes(CommissionCashAccountTranParam param) {
        // Uses the same date key and user field as hasWithdrawed, so the check sees this
        // increment. The expiry is set again after every increment.
        KeyGenerator key = AccountRedisKey.COMMISSION_WITHDRAW_TIMES.copy().appendKey(DateUtils.DATE_FORMAT_THREAD_LOCAL.get().format(new Date()));
        String subKey = Objects.toString(param.getUserId());
        redisHashMapAdapter.increment(key, subKey, 1);
        redisHashMapAdapter.expire(key, DateUtils.getCurSeconds());
    }

    public void incrementCashflowAmount(Long userId, UserCashFlowTypeEnum userCashFlowTypeEnum, BigDecimal amount) {
        // Adds the amount onto the user's last row of the given type instead of inserting a new
        // row. If no such row exists, nothing is recorded and no error is raised.
        UserCashFlowBean userCashFlowBean = userCashFlowMapper.getLastCashFlow(userId, userCashFlowTypeEnum.getCode());
        if (null == userCashFlowBean || null == userCashFlowBean.getId()) {
            return;
        }
        userCashFlowMapper.updateIncrementAmount(userCashFlowBean.getUserId(), userCashFlowBean.getId(), amount);
    }

    @Override
    public boolean divideReward(CommissionCashAccountTranParam param) {
        // Sharing applies only when the user has a VIP superior, the transaction is
        // COMMISSION_INVITE_INCREMENT and the flow type is FRIENDS_CASH_OBTAIN_VIP. Every other
        // case returns true.
        SuperiorDto superiorDto = userInfoService.getSuperiorByUserId(param.getUserId());
        if (superiorDto != null && superiorDto.getSuperiorUserId() != null && vipFacadeService.isVip(superiorDto.getSuperiorUserId())
                && param.getCashTransactionType().equals(CashTransactionTypeEnum.COMMISSION_INVITE_INCREMENT)) {
            boolean obtainVipType = param.getCashFlowType().equals(UserCashFlowTypeEnum.FRIENDS_CASH_OBTAIN_VIP);
            if (obtainVipType) {
                // The same param is rewritten in place for the superior, and the amount becomes a
                // tenth cut to two decimals rounding down, so 1.25 yields 0.12. The caller sees
                // these changed values afterwards.
                param.setCashFlowType(UserCashFlowTypeEnum.FRIENDS_CASH_SHARE);
                param.setUserId(superiorDto.getSuperiorUserId());
                param.setAmount(param.getAmount().divide(BigDecimal.TEN, 2, RoundingMode.DOWN));
                param.setRelationId(superiorDto.getUserId());
                // Drops the USER_ACCOUNT_KEY entry prepared for the original user before the
                // second doHandle run.
                param.getParamMap().remove("USER_ACCOUNT_KEY");
                if (doHandle(param)) {
                    // These two steps run only if the superior's share succeeded, and both use the
                    // already divided amount.
                    inviteRelationFacadeService.updateRewardVip(superiorDto.getSuperiorUserId(), superiorDto.getUserId(), param.getAmount());
                    pushInviteMsg(superiorDto.getSuperiorUserId(), param.getAmount());
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    private void pushInviteMsg(Long userId, BigDecimal reward) {
        pushFacadeService.push(MixPushParam.builder().notifyType(NotifyEnum.INVITE_AWARD).userId(userId)
                .addStrategy(PushStrategyEnum.MAX_ATTEMPT)
                .addExtend(NotifyParamEnum.AMOUNT, reward)
                .addExtend(NotifyParamEnum.TITLE, "好友收入分成")
                .addExtend(NotifyParamEnum.TIME, DateUtils.formatDateTime(new Date())).build());
    }
}
