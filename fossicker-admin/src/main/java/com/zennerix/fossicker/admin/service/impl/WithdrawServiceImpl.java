/*
 * Handles the admin review of withdrawal requests. It pages withdrawal records for display, and it
 * confirms or refuses records that are still open. Confirm and refuse each take a distributed lock
 * per record id, load the record and the user's account, and accept only records in the checking
 * or pay-failed state. Confirm then calls the payout integration; refuse returns the held amount.
 * Both move the account balances through an update guarded by the account's version, write the
 * record's new state, and remove the user's entry from the cached account hash. The batch methods
 * call the single-id methods one after another and ignore their results.
 */
package com.zennerix.fossicker.admin.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.admin.domain.ThridpartWithdrawFlowMapper;
import com.zennerix.fossicker.admin.domain.UserAccountMapper;
import com.zennerix.fossicker.admin.domain.UserAccountRecordMapper;
import com.zennerix.fossicker.admin.domain.UserCashFlowMapper;
import com.zennerix.fossicker.admin.domain.UserGoldFlowMapper;
import com.zennerix.fossicker.admin.domain.UserInfoMapper;
import com.zennerix.fossicker.admin.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.admin.integration.WithdrawIntegrationService;
import com.zennerix.fossicker.admin.param.WithdrawParam;
import com.zennerix.fossicker.admin.service.WithdrawService;
import com.zennerix.fossicker.model.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.model.entity.ThridpartWithdrawBean;
import com.zennerix.fossicker.model.entity.ThridpartWithdrawListBean;
import com.zennerix.fossicker.model.entity.UserAccountBean;
import com.zennerix.fossicker.model.entity.UserAccountRecordBean;
import com.zennerix.fossicker.model.entity.UserCashFlowBean;
import com.zennerix.fossicker.model.entity.UserGoldFlowBean;
import com.zennerix.fossicker.model.entity.UserInfoBean;
import com.zennerix.fossicker.model.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.model.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.model.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.model.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.model.enums.WithdrawPayChannelEnum;
import com.zennerix.fossicker.model.enums.WithdrawStatusEnum;
import com.zennerix.fossicker.model.enums.WithdrawTypeEnum;
import com.zennerix.fossicker.model.param.WithdrawListParam;
import com.zennerix.fossicker.model.vo.ThridpartWithdrawVO;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class WithdrawServiceImpl implements WithdrawService {

    private static final Logger log = LoggerFactory.getLogger(WithdrawServiceImpl.class);

    @Autowired
    private ThridpartWithdrawFlowMapper thridpartWithdrawFlowMapper;

    @Autowired
    private UserAccountMapper userAccountMapper;

    @Autowired
    private WithdrawIntegrationService withdrawIntegrationService;

    /**
     * Supplies the ids for the account record rows and the gold and cash flow rows inserted here.
     */
    @Autowired
    protected SequenceCreater sequenceCreater;

    @Autowired
    private UserGoldFlowMapper userGoldFlowMapper;

    @Autowired
    private UserCashFlowMapper userCashFlowMapper;

    @Autowired
    private UserAccountRecordMapper userAccountRecordMapper;

    /**
     * Locks are keyed by a fixed prefix plus the record id, with the value "1", and that same
     * value is passed to unlock.
     */
    @Autowired
    private DistributedLock distributedLock;

    @Autowired
    private UserInfoMapper userInfoMapper;

    /**
     * Used only to drop a user's cached account after the account rows have changed.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * PageHelper.startPage applies the paging in the parameter to the query run inside
     * doSelectPage. PageWarper takes its totals from that page, and its list is then replaced with
     * converted view objects. convert runs a user lookup for each row, so a page of 20 rows runs
     * 20 extra selects.
     */
    @Override
    public PageWarper<ThridpartWithdrawVO> list(WithdrawListParam param) {
        Page<ThridpartWithdrawListBean> page = PageHelper.startPage(param)
                .doSelectPage(() -> thridpartWithdrawFlowMapper.listByParam(param));
        PageWarper pageWarper = new PageWarper(page);
        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }

    /**
     * Every return after the lock is taken calls unlock with the same key and value first. A new
     * exit path must do the same, or the id stays blocked until the one-minute expiry.
     */
    @Override
    public Message confirm(Long id) {
        // The lock is held until this confirm ends (at most a minute), so a second confirm or a
        // refuse of the same id is turned away while the payout runs.
        String lockKey = "WITHDRAW_CONFIRM" + id.toString();
        if (!distributedLock.lock(lockKey, "1", 1L, TimeUnit.MINUTES)) {
            return Message.build(false).setMessage("请求频繁，稍后再试。");
        }
        ThridpartWithdrawBean thridpartWithdrawBean = thridpartWithdrawFlowMapper.selectByPrimaryKey(id);
        if (thridpartWithdrawBean == null) {
            distributedLock.unlock(lockKey, "1");
            return Message.build(false).setMessage("提现记录不存在。");
        }
        // PAY_FAILED is accepted as well as CHECKING, so a record whose payout failed can be
        // confirmed again. Records in any other state, such as PAYED or REFUSE, are turned away.
        if (!WithdrawStatusEnum.CHECKING.getCode().equals(thridpartWithdrawBean.getState()) && !WithdrawStatusEnum.PAY_FAILED.getCode().equals(thridpartWithdrawBean.getState())) {
            distributedLock.unlock(lockKey, "1");
            return Message.build(false).setMessage("审核失败，记录不是待审核中。");
        }

        // The account is read before the payout so that its current version and balances feed the
        // first balance update.
        UserAccountBean userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
        if (userAccountBean == null) {
            distributedLock.unlock(lockKey, "1");
            return Message.build(false).setMessage("账户不存在");
        }
        // The payout request is rebuilt entirely from the stored record, with the client type
        // fixed to 1. The record's own order number is passed on to the integration.
        WithdrawParam withdrawParam = WithdrawParam.builder().withdrawChannel(thridpartWithdrawBean.getPayChannel())
                .withdrawClientType((byte) 1)
                .amount(thridpartWithdrawBean.getAmount())
                .clientIp(thridpartWithdrawBean.getClientIp())
                .equipment(thridpartWithdrawBean.getEquipment())
                .orderNo(thridpartWithdrawBean.getOrderNo())
                .payAccount(thridpartWithdrawBean.getPayAccount())
                .userId(thridpartWithdrawBean.getUserId()).build();

        WechatWithdrawDTO withdrawDTO = null;
        try {
            // If this call throws, the record state and balances are left untouched and the lock
            // is released, so the same id can be confirmed again later.
            withdrawDTO = withdrawIntegrationService.withdraw(withdrawParam);
            log.info("提现申请，返回参数: {}", JSON.toJSONString(withdrawDTO));
        } catch (Exception e) {
            log.error("提现失败", e);
            distributedLock.unlock(lockKey, "1");
            return Message.build(false).setMessage("审核失败，调用提现服务失败");
        }

        // Only the id, modify time and the fields set below are non-null, and
        // updateByPrimaryKeySelective writes just those.
        ThridpartWithdrawBean updateBean = new ThridpartWithdrawBean();
        updateBean.setId(thridpartWithdrawBean.getId());
        updateBean.setModifyTime(new Date());
        if (Objects.nonNull(withdrawDTO)) {
            // A null succeed flag counts as a failure, because Boolean.TRUE.equals(null) is false.
            if (Boolean.TRUE.equals(withdrawDTO.getSucceed())) {
                // 提现成功，资产变更流水
                if (AccountWithdrawTypeEnum.GOLD.getCode().equals(thridpartWithdrawBean.getWithdrawType())) {
                    // 金币提现
                    while (!goldWithdrawSuccess(userAccountBean, thridpartWithdrawBean.getAmount(), BigDecimal.valueOf(thridpartWithdrawBean.getGoldNum()))) {
                        // The payout has already gone through, so a version conflict is not
                        // reported back. The account is read again to get fresh balances and
                        // version, and the loop repeats until one versioned update takes.
                        userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
                    }
                } else {
                    // 现金提现
                    while (!cashWithdrawSuccess(userAccountBean, thridpartWithdrawBean.getAmount())) {
                        userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
                    }
                }
                // The provider's payment time is kept when it is given; otherwise the current time
                // is stored in the same yyyy-MM-dd HH:mm:ss text form.
                if (StringUtils.isNotBlank(withdrawDTO.getPaymentTime())) {
                    updateBean.setPaymentTime(withdrawDTO.getPaymentTime());
                } else {
                    updateBean.setPaymentTime(DateUtils.formatAtWill(new Date(), "yyyy-MM-dd HH:mm:ss"));
                }
                updateBean.setState(WithdrawStatusEnum.PAYED.getCode());
            } else {
                log.warn("用户: {} 打款失败，调用三方支付错误信息: {}，返回数据: {}", thridpartWithdrawBean.getUserId(), withdrawDTO.getErrorMsg(), JSON.toJSONString(withdrawDTO));
                // The balances are not touched here, so the held amount stays in the withdrawing
                // balance until a later confirm or a refuse settles it.
                updateBean.setState(WithdrawStatusEnum.PAY_FAILED.getCode());
            }
            // The raw result is saved on both success and failure; convert later reads errCodeDes
            // from it for paid records.
            updateBean.setResult(withdrawDTO.getResultStr());
        } else {
            // A null response is treated as a failed payout and stores no result text.
            updateBean.setState(WithdrawStatusEnum.PAY_FAILED.getCode());
        }
        thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(updateBean);
        // The cached account is removed only after the record row is written, so the next read
        // rebuilds it from the database.
        cleanUserAccountCache(thridpartWithdrawBean.getUserId());
        distributedLock.unlock(lockKey, "1");
        return Message.build();
    }

    /**
     * Null ids are skipped, and each confirm's Message is dropped. The batch therefore reports
     * success even when some records were rejected or failed.
     */
    @Override
    public Message batchConfirm(List<Long> ids) {
        if(CollectionUtils.isEmpty(ids)) {
            return Message.build(false).setMessage("id不能为空");
        }
        ids.forEach(p -> {
            if(Objects.nonNull(p)) {
                confirm(p);
            }
        });
        return Message.build();
    }


    /**
     * Inserts one signed balance movement. A cash payout of 10.00, for example, produces -10.00 as
     * WITHDRAWING_CASH and +10.00 as WITHDRAWAL_CASH.
     */
    private UserAccountRecordBean addRecord(BigDecimal amount, UserAccountRecordTypeEnum type, Long userId) {
        UserAccountRecordBean accountRecordBean = UserAccountRecordBean.builder()
                .amount(amount)
                .createTime(new Date())
                .id(sequenceCreater.nextLongId())
                .type(type.getCode())
                .userId(userId).build();
        userAccountRecordMapper.insertSelective(accountRecordBean);
        return accountRecordBean;
    }

    /**
     * 金币提现成功
     *
     * @param accountBean 账户
     * @param amt         提现金额
     * @param goldNum     提现金币
     */
    private boolean goldWithdrawSuccess(UserAccountBean accountBean, BigDecimal amt, BigDecimal goldNum) {
        UserAccountBean update = new UserAccountBean();
        update.setId(accountBean.getId());
        // Gold counts are Long values, routed through BigDecimal for the arithmetic and converted
        // back with longValue. With 500 withdrawing gold and goldNum 200, withdrawing becomes 300,
        // consumed gold rises by 200, and the cash amount is added to goldWithdrawToCash. Unlike
        // the cash path, no account record rows are written.
        update.setWithdrawingGold(BigDecimal.valueOf(accountBean.getWithdrawingGold()).subtract(goldNum).longValue());
        update.setConsumeGold(BigDecimal.valueOf(accountBean.getConsumeGold()).add(goldNum).longValue());
        update.setGoldWithdrawToCash(accountBean.getGoldWithdrawToCash().add(amt));
        return updateUserAccountWithVersion(update, accountBean.getVersion());
    }

    /**
     * 金币提现打款失败
     *
     * @param accountBean 账户
     * @param goldNum     提现金币
     */
    private boolean goldWithdrawRefuse(UserAccountBean accountBean, BigDecimal goldNum) {
        // Moves the held gold back into the usable balance. With 500 withdrawing and 200 usable
        // and goldNum 200, the result is 300 withdrawing and 400 usable.
        UserAccountBean update = new UserAccountBean();
        update.setId(accountBean.getId());
        update.setWithdrawingGold(BigDecimal.valueOf(accountBean.getWithdrawingGold()).subtract(goldNum).longValue());
        update.setUsableGold(BigDecimal.valueOf(accountBean.getUsableGold()).add(goldNum).longValue());
        return updateUserAccountWithVersion(update, accountBean.getVersion());
    }


    /**
     * 现金提现打款成功
     *
     * @param accountBean 账户
     * @param amt         提现金额
     */
    private boolean cashWithdrawSuccess(UserAccountBean accountBean, BigDecimal amt) {
        UserAccountBean update = new UserAccountBean();
        update.setId(accountBean.getId());
        update.setWithdrawingCash(accountBean.getWithdrawingCash().subtract(amt));
        update.setWithdrawalCash(accountBean.getWithdrawalCash().add(amt));
        // The record rows are inserted only when the versioned update took. A conflict that
        // confirm retries therefore adds them once, on the attempt that succeeds.
        boolean success = updateUserAccountWithVersion(update, accountBean.getVersion());
        if (success) {
            addRecord(amt.negate(), UserAccountRecordTypeEnum.WITHDRAWING_CASH, accountBean.getUserId());
            addRecord(amt, UserAccountRecordTypeEnum.WITHDRAWAL_CASH, accountBean.getUserId());
        }
        return success;
    }

    /**
     * 现金提现打款失败
     *
     * @param accountBean 账户
     * @param amt         提现金额
     */
    private boolean cashWithdrawRefuse(UserAccountBean accountBean, BigDecimal amt) {
        // Returns the held cash to the drawable balance instead of moving it to the paid-out
        // total.
        UserAccountBean update = new UserAccountBean();
        update.setId(accountBean.getId());
        update.setWithdrawingCash(accountBean.getWithdrawingCash().subtract(amt));

        update.setDrawablelCash(accountBean.getDrawablelCash().add(amt));
        boolean success = updateUserAccountWithVersion(update, accountBean.getVersion());
        if (success) {
            addRecord(amt.negate(), UserAccountRecordTypeEnum.WITHDRAWING_CASH, accountBean.getUserId());
            addRecord(amt, UserAccountRecordTypeEnum.DRAWABLEL_CASH, accountBean.getUserId());
        }
        return success;
    }

    /**
     * Writes one gold flow row with a sequence id and the current time; refuse passes a null
     * relation id.
     */
    private UserGoldFlowBean addUserGoldFlow(Long amount, Long relationId, String remark,
                                            String type, Long userId) {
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

    /**
     * Writes one cash flow row; refuse passes empty convert type and remark and a null relation
     * id.
     */
    public UserCashFlowBean addUserCashFlow(BigDecimal amount, String convertType,
                                            Long relationId, String remark,
                                            String type, Long userId) {
        UserCashFlowBean userCashFlowBean = UserCashFlowBean.builder()
                .amount(amount)
                .convertType(convertType)
                .createTime(new Date())
                .id(sequenceCreater.nextLongId())
                .relationId(relationId)
                .remark(remark)
                .type(type)
                .userId(userId).build();
        userCashFlowMapper.insertSelective(userCashFlowBean);
        return userCashFlowBean;
    }

    /**
     * 使用乐观锁版本更新用户账户
     *
     * @param update  更新的值
     * @param version 版本号
     * @return 是否更新成功
     */
    private boolean updateUserAccountWithVersion(UserAccountBean update, Long version) {
        // The version read with the account is set on the update. A result of zero updated rows is
        // the signal both callers treat as a version conflict.
        update.setModifyTime(new Date());
        update.setVersion(version);
        int updated = userAccountMapper.updateByPrimaryKeyAndVersionSelective(update);
        return updated > 0;
    }

    /**
     * Unlike confirm, a failed versioned update is not retried. The lock is released and the
     * caller is asked to try later, with the record still in its open state.
     */
    @Override
    public Message refuse(Long id) {
        // This key is the confirm key, so a confirm and a refuse of the same id exclude each other
        // until the one holding it ends.
        String lockKey = "WITHDRAW_CONFIRM" + id.toString();
        if (!distributedLock.lock(lockKey, "1", 1L, TimeUnit.MINUTES)) {
            return Message.build(false).setMessage("请求频繁，稍后再试。");
        }
        ThridpartWithdrawBean thridpartWithdrawBean = thridpartWithdrawFlowMapper.selectByPrimaryKey(id);
        if (thridpartWithdrawBean == null) {
            distributedLock.unlock(lockKey, "1");
            return Message.build(false).setMessage("提现记录不存在。");
        }
        if (!WithdrawStatusEnum.CHECKING.getCode().equals(thridpartWithdrawBean.getState()) && !WithdrawStatusEnum.PAY_FAILED.getCode().equals(thridpartWithdrawBean.getState())) {
            distributedLock.unlock(lockKey, "1");
            return Message.build(false).setMessage("审核失败，记录不是待审核中。");
        }

        UserAccountBean userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
        if (userAccountBean == null) {
            distributedLock.unlock(lockKey, "1");
            return Message.build(false).setMessage("账户不存在");
        }

        if (AccountWithdrawTypeEnum.GOLD.getCode().equals(thridpartWithdrawBean.getWithdrawType())) {
            if (!goldWithdrawRefuse(userAccountBean, BigDecimal.valueOf(thridpartWithdrawBean.getGoldNum()))) {
                distributedLock.unlock(lockKey, "1");
                return Message.build(false).setMessage("账户更新失败，请稍后再试。");
            }
            // The flow amount is the positive gold count being returned, taken from the record's
            // goldNum.
            addUserGoldFlow(thridpartWithdrawBean.getGoldNum().longValue(), null,
                    "金币提现退回",
                    UserGoldFlowTypeEnum.WITHDRAW_REFUSE.getCode(),
                    thridpartWithdrawBean.getUserId());
        } else {
            if (!cashWithdrawRefuse(userAccountBean, thridpartWithdrawBean.getAmount())) {
                distributedLock.unlock(lockKey, "1");
                return Message.build(false).setMessage("账户更新失败，请稍后再试。");
            }
            // The flow records the full cash amount of the record as a refuse entry for that user.
            addUserCashFlow(thridpartWithdrawBean.getAmount(), "", null, "",
                    UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL_REFUSE.getCode(),
                    thridpartWithdrawBean.getUserId());
        }


        // The record is marked REFUSE only after the balances and the flow row have been written.
        ThridpartWithdrawBean updateBean = new ThridpartWithdrawBean();
        updateBean.setId(thridpartWithdrawBean.getId());
        updateBean.setState(WithdrawStatusEnum.REFUSE.getCode());
        updateBean.setModifyTime(new Date());
        thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(updateBean);
        cleanUserAccountCache(thridpartWithdrawBean.getUserId());
        distributedLock.unlock(lockKey, "1");
        return Message.build();
    }

    /**
     * Runs refuse for each non-null id in list order and always answers success, whatever the
     * single refusals returned.
     */
    @Override
    public Message batchRefuse(List<Long> ids) {
        if(CollectionUtils.isEmpty(ids)) {
            return Message.build(false).setMessage("id不能为空");
        }
        ids.forEach(p -> {
            if(Objects.nonNull(p)) {
                refuse(p);
            }
        });
        return Message.build();
    }

    /**
     * copyProperties fills the view from list-bean properties that share a name and type. The enum
     * lookups then turn the type, state and channel codes into their descriptions. If no user row
     * is found, the nickname stays unset.
     */
    private ThridpartWithdrawVO convert(ThridpartWithdrawListBean listBean) {
        ThridpartWithdrawVO thridpartWithdrawVO = ThridpartWithdrawVO.builder().build();
        BeanUtils.copyProperties(listBean, thridpartWithdrawVO);
        thridpartWithdrawVO.setWithdrawTypeName(WithdrawTypeEnum.getDesByCode(listBean.getWithdrawType()));
        thridpartWithdrawVO.setStateName(WithdrawStatusEnum.getDesByCode(listBean.getState()));
        thridpartWithdrawVO.setPayChannelName(WithdrawPayChannelEnum.getDesByCode(listBean.getPayChannel()));
        UserInfoBean userInfoBean = userInfoMapper.selectByPrimaryKey(listBean.getUserId());
        if (null != userInfoBean) {
            thridpartWithdrawVO.setNickName(userInfoBean.getNickName());
        }

        // For states 1 and 2, any stored result text is hidden from the view.
        if (thridpartWithdrawVO.getState() == 1 || thridpartWithdrawVO.getState() == 2) {
            //待审核 或者已通过，result字段应为null
            thridpartWithdrawVO.setResult(null);
        }

        // For state 3 with a non-blank result, the stored JSON is parsed and only its errCodeDes
        // value is shown; if that key is absent, the shown result becomes null.
        if (thridpartWithdrawVO.getState() == 3 && StringUtils.isNotBlank(thridpartWithdrawVO.getResult())) {
            //已支付的情况下，result取errCodeDes
            JSONObject thridpartWithdrawVOJson = JSONObject.parseObject(thridpartWithdrawVO.getResult());
            thridpartWithdrawVO.setResult(thridpartWithdrawVOJson.getString("errCodeDes"));
        }
        return thridpartWithdrawVO;
    }

    /**
     * A null user id is only logged. Otherwise the user's field is removed from the account hash
     * named by HASH_USER_ACCOUNT, with the id in text form as the field.
     */
    private void cleanUserAccountCache(Long userId) {
        if (userId == null) {
            log.warn("userId为空 无法清除账户缓存");
            return;
        }
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_ACCOUNT.copy(), userId.toString());
    }
}
