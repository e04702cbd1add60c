/*
 * Shared base for the gold-account handlers in this package. It picks each subclass's account
 * action from its @GoldBusinessSupport value and builds the per-request lock key. It also supplies
 * helpers that subclasses call after an action succeeds: writing gold flow records, patching a
 * doubled flow, adding to today's gold cache and counting daily withdrawals. divideReward
 * overrides the inherited step: after a GOLD_REBATE credit, it rewrites the same param into a
 * smaller credit for the user's VIP superior and runs it through doHandle again.
 */
package com.zennerix.fossicker.service.impl.account.handler.gold;

import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.constant.AccountRedisKey;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.GoldAccountService;
import com.zennerix.fossicker.service.impl.account.ComponentAttach;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.AbstractAccountBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.GoldRewardAccountTranParam;
import com.zennerix.fossicker.user.domain.UserGoldFlowMapper;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.user.model.entity.UserGoldFlowBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;

public abstract class AbstractGoldRebateBusinessHandler extends AbstractAccountBusinessHandler<GoldRewardAccountTranParam> {

    @Autowired
    private VipFacadeService vipFacadeService;
    @Autowired
    protected SequenceCreater sequenceCreater;
    @Autowired
    private UserGoldFlowMapper userGoldFlowMapper;
    @Autowired
    private GoldAccountService goldAccountService;
    @Autowired
    protected TaskFacadeService taskFacadeService;
    @Autowired
    protected RedisStringAdapter redisStringAdapter;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    protected UserWithdrawProperties userWithdrawProperties;

    /**
     * These are the flow types whose new flow record GoldRebateHandler caches per user, so that a
     * later DOUBLE_AWARD can add to it. DOUBLE_AWARD itself is absent, so a doubling never allows
     * another doubling.
     */
    protected static Set<UserGoldFlowTypeEnum> doubleAwardActivitySet = new HashSet<>(Arrays.asList(
            UserGoldFlowTypeEnum.SIGN,
            UserGoldFlowTypeEnum.BROWSER_COMMODITY,
            UserGoldFlowTypeEnum.DAY_GOLD,
            UserGoldFlowTypeEnum.TREASURE_BOX,
            UserGoldFlowTypeEnum.TASK
    ));

    @Override
    protected void setAction(Class<?> targetClass, ComponentAttach componentAttach) {
        GoldBusinessSupport goldBusinessSupport = AnnotationUtils.findAnnotation(targetClass, GoldBusinessSupport.class);
        if (Objects.isNull(goldBusinessSupport)) {
            throw new RuntimeException("account business 初始化失败，获取不到相关的support");
        }
        // The annotated transaction type's action name selects the action from componentAttach.
        // Both this lookup and the annotation lookup throw rather than leave action null.
        action = componentAttach.getAction(goldBusinessSupport.value().getAction());
        if (Objects.isNull(action)) {
            throw new RuntimeException("account business 初始化失败，获取不到相关的action");
        }
    }

    @Override
    protected String getLockKey(GoldRewardAccountTranParam param) {
        // The key joins transaction type, user id, relation id and amount, so only requests equal
        // in all four share a lock. The same user and relation with amounts 10 and 20 get
        // different keys.
        return UserRedisKeyConstant.GOLD_ACCOUNT_KEY.copy().appendKey(param.getGoldTransactionType()).appendKey(param.getUserId()).appendKey(param.getRelationId()).appendKey(param.getAmount()).gen();
    }

    protected void incrementUserTodayGoldCache(GoldRewardAccountTranParam param) {
        // longValue drops any fraction, so an amount of 12.7 adds 12 to today's total.
        goldAccountService.incrementUserTodayGoldCache(param.getUserId(), param.getAmount().longValue());
    }

    /**
     * 记录金币流水
     *
     * @param amount     流水额度
     * @param relationId 关联ID（任务ID、订单ID、提现ID...根据type区分）
     * @param remark     备注
     * @param type       流水类型（提现、爆金币...）
     * @param userId     用户id
     * @return 新增的流水记录
     */
    protected UserGoldFlowBean addUserGoldFlow(Long amount, Long relationId, String remark, String type, Long userId) {
        // The id comes from sequenceCreater and createTime is the current time. The bean is
        // returned so that a caller can cache the stored record.
        UserGoldFlowBean userGoldFlowBean = UserGoldFlowBean.builder()
                .id(sequenceCreater.nextLongId())
                .amount(amount)
                .createTime(new Date())
                .relationId(relationId)
                .remark(remark)
                .type(type)
                .userId(userId)
                .build();
        userGoldFlowMapper.insertSelective(userGoldFlowBean);
        return userGoldFlowBean;
    }

    protected void updateDoubleAwardGoldFlow(Long id, Long amount, Long userId) {
        // Only id, amount and userId are set, so type, remark and createTime keep their stored
        // values. The amount passed in is the new total, not a delta.
        userGoldFlowMapper.updateByPrimaryKeySelective(UserGoldFlowBean.builder()
                .id(id)
                .amount(amount)
                .userId(userId)
                .build());
    }

    protected boolean hasWithdrawed(GoldRewardAccountTranParam param) {
        // A negative daily maximum turns the limit off, and then Redis is not read at all.
        if (userWithdrawProperties.getMaxGoldWithdrawDayTimes() < 0) {
            return false;
        }
        // One Redis hash per calendar day, keyed by the formatted date, holds each user's
        // withdrawal count under the user id. addWithdrawTimes must build the same key and field.
        KeyGenerator key = AccountRedisKey.GOLD_WITHDRAW_TIMES.copy()
                .appendKey(DateUtils.DATE_FORMAT_THREAD_LOCAL.get().format(new Date()));
        String subKey = Objects.toString(param.getUserId());
        Integer res = redisHashMapAdapter.get(key, subKey, Integer.class);
        // A missing field counts as no withdrawals. With a maximum of 3, counts 0 to 2 pass and 3
        // or more report the limit as reached.
        return Objects.nonNull(res) && res >= userWithdrawProperties.getMaxGoldWithdrawDayTimes();
    }

    protected void addWithdrawTimes(GoldRewardAccountTranParam param) {
        KeyGenerator key = AccountRedisKey.GOLD_WITHDRAW_TIMES.copy()
                .appendKey(DateUtils.DATE_FORMAT_THREAD_LOCAL.get().format(new Date()));
        String subKey = Objects.toString(param.getUserId());
        redisHashMapAdapter.increment(key, subKey, 1);
        redisHashMapAdapter.expire(key, DateUtils.getCurSeconds());
    }

    /**
     * 金币分成
     * 给上级分成，金额为金币数计算得出
     *
     * @param param 参数
     */
    @Override
    public boolean divideReward(GoldRewardAccountTranParam param) {
        // Sharing needs a VIP superior, a GOLD_REBATE transaction and one of the seven listed flow
        // types. Any other case returns true, so a skipped share never fails the caller.
        SuperiorDto superiorDto = userInfoService.getSuperiorByUserId(param.getUserId());
        if (superiorDto != null
                && superiorDto.getSuperiorUserId() != null
                //校验该用户上级是否是vip
                && vipFacadeService.isVip(superiorDto.getSuperiorUserId())
                //校验类型是否符合
                && param.getGoldTransactionType().equals(GoldTransactionTypeEnum.GOLD_REBATE)
                //校验流水类型是否符合
                && (param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.TASK)
                || param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.TASK_DAILY_WELFARE)
                || param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.BROWSER_COMMODITY)
                || param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.SIGN)
                || param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.TREASURE_BOX)
                || param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.DAY_GOLD)
                || param.getUserGoldFlowType().equals(UserGoldFlowTypeEnum.DOUBLE_AWARD))) {
            // The incoming param is overwritten in place and becomes a FRIENDS_GOLD_SHARE credit
            // for the superior, with the original user as relationId. FRIENDS_GOLD_SHARE is not in
            // the list above, so divideReward on this param returns true without sharing a second
            // level.
            param.setUserGoldFlowType(UserGoldFlowTypeEnum.FRIENDS_GOLD_SHARE);
            param.setUserId(superiorDto.getSuperiorUserId());
            //设置金币数为：原金币数/10
            param.setAmount(param.getAmount().divide(BigDecimal.TEN, 0, RoundingMode.DOWN));
            param.setRelationId(superiorDto.getUserId());
            //清除用户账户key
            param.getParamMap().remove("USER_ACCOUNT_KEY");
            if (doHandle(param)) {
                // The superior's invite record is updated only after doHandle succeeds. A failed
                // doHandle returns false and leaves it untouched.
                inviteRelationFacadeService.updateGoldRewardVip(superiorDto.getSuperiorUserId(), superiorDto.getUserId(), param.getAmount().intValue());
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
}
