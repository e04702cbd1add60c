/*
 * Backs the admin review of user withdrawal requests: it lists them in pages, and it approves or
 * rejects single requests or batches of them. Approval sends the stored request to the payout
 * integration and records the outcome on the request row. On a successful payout, the held gold or
 * commission moves into the withdrawn totals. Rejection returns the held amount to the usable
 * balance and writes a flow row. Both paths run under the same per-id distributed lock, check the
 * request state before acting, change the account only through version-checked updates, and clear
 * the user's cached account afterwards.
 */
package com.zennerix.fossicker.admin.activity.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.admin.activity.WithdrawService;
import com.zennerix.fossicker.admin.domain.ThridpartWithdrawFlowMapper;
import com.zennerix.fossicker.admin.domain.UserAccountMapper;
import com.zennerix.fossicker.admin.domain.UserAccountRecordMapper;
import com.zennerix.fossicker.admin.domain.UserCashFlowMapper;
import com.zennerix.fossicker.admin.domain.UserGoldFlowMapper;
import com.zennerix.fossicker.admin.domain.UserInfoMapper;
import com.zennerix.fossicker.admin.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.admin.integration.WithdrawIntegrationService;
import com.zennerix.fossicker.admin.param.WithdrawParam;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.AdminWithdrawTypeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.enums.WithdrawPayChannelEnum;
import com.zennerix.fossicker.enums.WithdrawStatusEnum;
import com.zennerix.fossicker.model.entity.user.UserAccountBean;
import com.zennerix.fossicker.model.entity.user.UserAccountRecordBean;
import com.zennerix.fossicker.model.entity.user.UserCashFlowBean;
import com.zennerix.fossicker.model.entity.user.UserGoldFlowBean;
import com.zennerix.fossicker.model.entity.user.UserInfoBean;
import com.zennerix.fossicker.model.entity.withdraw.ThridpartWithdrawBean;
import com.zennerix.fossicker.model.entity.withdraw.ThridpartWithdrawListBean;
import com.zennerix.fossicker.model.param.withdraw.WithdrawListParam;
import com.zennerix.fossicker.model.vo.withdraw.ThridpartWithdrawVO;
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

/**
 * (第三方提现申请表)服务层
 *
 */
@Service
public  class  WithdrawServiceImpl implements WithdrawService {

private static final Logger log = LoggerFactory.getLogger(WithdrawServiceImpl.class);



	/**
	 * Reads and updates the withdrawal request rows that list, confirm and refuse act on.
	 */
	private final ThridpartWithdrawFlowMapper thridpartWithdrawFlowMapper;

	private final UserAccountMapper userAccountMapper;

	private final WithdrawIntegrationService withdrawIntegrationService;

	/**
	 * Supplies the ids for every account record, gold flow and cash flow row inserted here.
	 */
	private final SequenceCreater sequenceCreater;

	private final UserGoldFlowMapper userGoldFlowMapper;

	private final UserCashFlowMapper userCashFlowMapper;

	private final UserAccountRecordMapper userAccountRecordMapper;

	/**
	 * Guards confirm and refuse per request id, so that one request is handled by one operation at
	 * a time.
	 */
	private final DistributedLock distributedLock;

	private final UserInfoMapper userInfoMapper;

	/**
	 * Used only to drop a user's cached account entry after a change.
	 */
	private final RedisHashMapAdapter redisHashMapAdapter;

	@Autowired
	public WithdrawServiceImpl(ThridpartWithdrawFlowMapper thridpartWithdrawFlowMapper, UserAccountMapper userAccountMapper, WithdrawIntegrationService withdrawIntegrationService, SequenceCreater sequenceCreater, UserGoldFlowMapper userGoldFlowMapper, UserCashFlowMapper userCashFlowMapper, UserAccountRecordMapper userAccountRecordMapper, DistributedLock distributedLock, UserInfoMapper userInfoMapper, RedisHashMapAdapter redisHashMapAdapter) {
		this.thridpartWithdrawFlowMapper = thridpartWithdrawFlowMapper;
		this.userAccountMapper = userAccountMapper;
		this.withdrawIntegrationService = withdrawIntegrationService;
		this.sequenceCreater = sequenceCreater;
		this.userGoldFlowMapper = userGoldFlowMapper;
		this.userCashFlowMapper = userCashFlowMapper;
		this.userAccountRecordMapper = userAccountRecordMapper;
		this.distributedLock = distributedLock;
		this.userInfoMapper = userInfoMapper;
		this.redisHashMapAdapter = redisHashMapAdapter;
	}

	@Override
    public PageWarper<ThridpartWithdrawVO> list(WithdrawListParam param) {
        // PageHelper.startPage takes the paging values from param and applies them to the single
        // query run inside doSelectPage, so the returned Page holds one page of rows plus the
        // totals.
        Page<ThridpartWithdrawListBean> page = PageHelper.startPage(param).doSelectPage(()-> thridpartWithdrawFlowMapper.listByParam(param));
        PageWarper pageWarper = new PageWarper(page);
        // The wrapper keeps the page totals but swaps the raw rows for view objects; convert runs
        // one user lookup for each row.
        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }


    /**
     * 审批通过
     *
     * @param id
     * @return
     */
	@Override
	public Message confirm(Long id) {
		// The lock is held until this confirm ends (at most a minute), so a second confirm or a
		// refuse of the same id is turned away while the payout runs. A null id throws here, which
		// is why the batch loop skips nulls.
		String lockKey = "WITHDRAW_CONFIRM" + id.toString();
		if (!distributedLock.lock(lockKey, "1", 1L, TimeUnit.MINUTES)) {
			return Message.build(false).setMessage("请求频繁，稍后再试。");
		}
		// The record is read only after the lock is taken, so its state reflects any confirm or
		// refuse that finished before this one.
		ThridpartWithdrawBean thridpartWithdrawBean = thridpartWithdrawFlowMapper.selectByPrimaryKey(id);
		if (thridpartWithdrawBean == null) {
			distributedLock.unlock(lockKey, "1");
			return Message.build(false).setMessage("提现记录不存在。");
		}
		// 只有 待审核的 或者 提现申请失败的(方便重新处理)，才可以进行审批
		if (!WithdrawStatusEnum.CHECKING.getCode().equals(thridpartWithdrawBean.getState())
				&& !WithdrawStatusEnum.PAY_FAILED.getCode().equals(thridpartWithdrawBean.getState())) {
			distributedLock.unlock(lockKey, "1");
			return Message.build(false).setMessage("审核失败，记录不是待审核中。");
		}
		// Every early return from here on releases the lock first; a return that skipped unlock
		// would block this id until the one-minute expiry.
		UserAccountBean userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
		if (userAccountBean == null) {
			distributedLock.unlock(lockKey, "1");
			return Message.build(false).setMessage("账户不存在");
		}
		// The payout request is rebuilt from the stored withdrawal, reusing its order number and
		// fixing the client type at 1.
		WithdrawParam withdrawParam = WithdrawParam.builder().withdrawChannel(thridpartWithdrawBean.getPayChannel())
				.withdrawClientType((byte) 1)
				.amount(thridpartWithdrawBean.getAmount())
				.clientIp(thridpartWithdrawBean.getClientIp())
				.equipment(thridpartWithdrawBean.getEquipment())
				.orderNo(thridpartWithdrawBean.getOrderNo())
				.payAccount(thridpartWithdrawBean.getPayAccount())
				.userId(thridpartWithdrawBean.getUserId())
				.build();
		WechatWithdrawDTO withdrawDTO = null;
		try {
			// 调用支付接口-发起打款
			withdrawDTO = withdrawIntegrationService.withdraw(withdrawParam);
			log.info("提现申请，返回参数: {}", JSON.toJSONString(withdrawDTO));
		} catch (Exception e) {
			// On an exception nothing is written: the state and balances stay as they were, so the
			// record can be confirmed or refused again.
			log.error("提现失败", e);
			distributedLock.unlock(lockKey, "1");
			return Message.build(false).setMessage("审核失败，调用提现服务失败");
		}

		// Only the fields set on this bean are written by the selective update, so the other
		// columns of the request row keep their values.
		ThridpartWithdrawBean updateBean = new ThridpartWithdrawBean();
		updateBean.setId(thridpartWithdrawBean.getId());
		updateBean.setModifyTime(new Date());
		// A null response and a response without success both lead to PAY_FAILED. The held balance
		// stays in the withdrawing column, and the status guard above accepts that state, so the
		// request can be confirmed again or refused.
		if (Objects.nonNull(withdrawDTO)) {
			if (Boolean.TRUE.equals(withdrawDTO.getSucceed())) {
				// 成功处理
				if (AccountWithdrawTypeEnum.GOLD.getCode().equals(thridpartWithdrawBean.getWithdrawType())) {
					// 把 提现中的金币转换成 已提现总金币
					while (!goldWithdrawSuccess(userAccountBean, thridpartWithdrawBean.getAmount(), BigDecimal.valueOf(thridpartWithdrawBean.getGoldNum().intValue()))) {
						// The versioned update fails when the account row changed after it was
						// read, so the row is read again to get its current version and balances
						// before the next attempt.
						userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
					}
				} else {
					// 把提现中的佣金转成 已提现总佣金
					while (!cashWithdrawSuccess(userAccountBean, thridpartWithdrawBean.getAmount())) {
						userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
					}
				}
				if (StringUtils.isNotBlank(withdrawDTO.getPaymentTime())) {
					updateBean.setPaymentTime(withdrawDTO.getPaymentTime());
				} else {
					// 如果没有返回开始处理时间 那么就以当前时间为准
					updateBean.setPaymentTime(DateUtils.formatAtWill(new Date(), "yyyy-MM-dd HH:mm:ss"));
				}
				// PAYED is outside the two states that confirm and refuse accept, so once this is
				// saved both of them turn the record away.
				updateBean.setState(WithdrawStatusEnum.PAYED.getCode());
			} else {
				log.warn("用户: {} 打款失败，调用三方支付错误信息: {}，返回数据: {}", thridpartWithdrawBean.getUserId(), withdrawDTO.getErrorMsg(), JSON.toJSONString(withdrawDTO));
				updateBean.setState(WithdrawStatusEnum.PAY_FAILED.getCode());
			}
			// The raw provider result is kept only when there was a response; convert later pulls
			// the error description out of it for failed records.
			updateBean.setResult(withdrawDTO.getResultStr());
		} else {
			updateBean.setState(WithdrawStatusEnum.PAY_FAILED.getCode());
		}
		// The request row is updated after the account change, and the cache is cleared only after
		// both writes.
		thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(updateBean);
		// 清理账户缓存
		cleanUserAccountCache(thridpartWithdrawBean.getUserId());
		distributedLock.unlock(lockKey, "1");
		return Message.build();
	}

	/**
	 * 批量审批通过
	 *
	 * @param ids
	 * @return
	 */
	@Override
	public Message batchConfirm(List<Long> ids) {
		// A null or empty list is rejected before any lock is taken.
		if (CollectionUtils.isEmpty(ids)) {
			return Message.build(false).setMessage("id不能为空");
		}
		// 循环审批
		ids.forEach(
				p -> {
					if (Objects.nonNull(p)) {
						// Each confirm takes and releases its own lock and returns its own
						// Message, which is dropped here. The batch therefore reports success
						// whatever happened to the individual ids.
						this.confirm(p);
					}
				}
		);

		return Message.build();
	}


	/**
	 * 记录用户账户变动
	 *
	 * @param amount 正值为 增加，负值为是减少
	 * @param type   类型
	 * @param userId 用户id
	 * @return
	 */
	private UserAccountRecordBean addRecord(BigDecimal amount, UserAccountRecordTypeEnum type, Long userId) {
		// Each call inserts one row. Callers write a pair with opposite signs, such as -amt from
		// withdrawing and +amt to withdrawal, so the record rows for one change net to zero.
		UserAccountRecordBean accountRecordBean = UserAccountRecordBean.builder()
				.amount(amount)
				.createTime(new Date())
				.id(sequenceCreater.nextLongId())
				.type(type.getCode())
				.userId(userId)
				.build();
		userAccountRecordMapper.insertSelective(accountRecordBean);
		return accountRecordBean;
	}


	/**
	 * 添加 金币提现金币 -success
	 *
	 * @param accountBean
	 * @param amt 提现总额，单位元
	 * @param goldNum  提现金币数
	 * @return
	 */
	private boolean goldWithdrawSuccess(UserAccountBean accountBean, BigDecimal amt, BigDecimal goldNum) {
		// Example: with withdrawingGold 5000, consumeGold 200 and goldWithdrawToCash 3.50, a
		// 1000-gold, 1.00 withdrawal saves 4000, 1200 and 4.50. The new values come from the bean
		// that was read, so they are correct only if the version still matches.
		UserAccountBean update = new UserAccountBean();
		update.setId(accountBean.getId());
		//提现中的金币台账减少
		update.setWithdrawingGold(BigDecimal.valueOf(accountBean.getWithdrawingGold()).subtract(goldNum).longValue());
		// 已消耗金币台账增加
		update.setConsumeGold(BigDecimal.valueOf(accountBean.getConsumeGold()).add(goldNum).longValue());
		// 提现后的已提现总额度 增加
		update.setGoldWithdrawToCash(accountBean.getGoldWithdrawToCash().add(amt));
		// Returns false without writing anything when the version has moved, and the caller then
		// retries with a fresh read. Unlike the cash path, this path inserts no account record
		// rows.
		return updateUserAccountWithVersion(update, accountBean.getVersion());
	}




	/**
	 * 添加 金币提现金币 -REFUSE
	 *
	 * @param accountBean
	 * @param goldNum
	 * @return
	 */
	private boolean goldWithdrawRefuse(UserAccountBean accountBean, BigDecimal goldNum) {
		// Example: with withdrawingGold 5000 and usableGold 300, a 1000-gold refusal saves 4000
		// and 1300.
		UserAccountBean update = new UserAccountBean();
		update.setId(accountBean.getId());
		// 提现中的金币数减少
		update.setWithdrawingGold(BigDecimal.valueOf(accountBean.getWithdrawingGold()).subtract(goldNum).longValue());
		// 可提现金币增加
		update.setUsableGold(BigDecimal.valueOf(accountBean.getUsableGold()).add(goldNum).longValue());
		return updateUserAccountWithVersion(update, accountBean.getVersion());
	}

	/**
	 * 添加 提现佣金金币 -success
	 *
	 * @param accountBean
	 * @param amt 提现额度
	 * @return
	 */
	private boolean cashWithdrawSuccess(UserAccountBean accountBean, BigDecimal amt) {
		// Example: with withdrawingCash 10.00 and withdrawalCash 2.00, an amount of 3.00 saves
		// 7.00 and 5.00.
		UserAccountBean update = new UserAccountBean();
		update.setId(accountBean.getId());
		// 提现中的佣金额度减少
		update.setWithdrawingCash(accountBean.getWithdrawingCash().subtract(amt));
		// 已提现的佣金额度增加
		update.setWithdrawalCash(accountBean.getWithdrawalCash().add(amt));
		boolean success = updateUserAccountWithVersion(update, accountBean.getVersion());
		// The record rows are inserted only when the versioned update matched, so a retried
		// attempt in confirm's loop does not write them twice.
		if (success) {
			// 记录提现中的佣金减少
			addRecord(amt.negate(), UserAccountRecordTypeEnum.WITHDRAWING_CASH, accountBean.getUserId());
			// 已提现的佣金增加
			addRecord(amt, UserAccountRecordTypeEnum.WITHDRAWAL_CASH, accountBean.getUserId());
		}
		return success;
	}
	/**
	 * 添加 提现佣金金币 -refuse
	 *
	 * @param accountBean
	 * @param amt
	 * @return
	 */
	private boolean cashWithdrawRefuse(UserAccountBean accountBean, BigDecimal amt) {
		// Example: with withdrawingCash 10.00 and drawablelCash 1.00, an amount of 3.00 saves 7.00
		// and 4.00.
		UserAccountBean update = new UserAccountBean();
		update.setId(accountBean.getId());
		// 提现中的佣金额度减少
		update.setWithdrawingCash(accountBean.getWithdrawingCash().subtract(amt));
		// 可提现的佣金额度增加
		update.setDrawablelCash(accountBean.getDrawablelCash().add(amt));
		boolean success = updateUserAccountWithVersion(update, accountBean.getVersion());
		if (success) {
			// 提现中的佣金额度 减少
			addRecord(amt.negate(), UserAccountRecordTypeEnum.WITHDRAWING_CASH, accountBean.getUserId());
			// 可提现的佣金额度增加
			addRecord(amt, UserAccountRecordTypeEnum.DRAWABLEL_CASH, accountBean.getUserId());
		}
		return success;
	}


	/**
	 * 添加金币流水
	 *
	 * @param amount
	 * @param relationId
	 * @param remark
	 * @param type
	 * @param userId
	 * @return
	 */
	private UserGoldFlowBean addUserGoldFlow(Long amount, Long relationId, String remark, String type, Long userId) {
		// Inserts one gold flow row with a fresh id and the current time; the caller gives the
		// amount with its sign.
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
	 * Inserts one cash flow row with a fresh id and the current time; refuse passes empty strings
	 * for the convert type and the remark, and null for the relation id.
	 */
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
				.build();
		userCashFlowMapper.insertSelective(userCashFlowBean);
		return userCashFlowBean;
	}


	/**
	 * 修改账户
	 *
	 * @param update
	 * @param version
	 * @return
	 */
	private boolean updateUserAccountWithVersion(UserAccountBean update, Long version) {
		// Version and modify time are set here for every account change, so the mapper's
		// version-matched update decides whether the change lands.
		update.setModifyTime(new Date());
		update.setVersion(version);
		int updated = userAccountMapper.updateByPrimaryKeyAndVersionSelective(update);
		// Zero rows means no row matched both the id and the version, which happens when another
		// writer changed the account after it was read.
		return updated > 0 ? true : false;
	}


	/**
	 * 审批拒绝，金币原路退回
	 *
	 * @param id
	 * @return
	 */
	@Override
	public Message refuse(Long id) {
		// This key is the confirm key, so a confirm and a refuse of the same id exclude each other
		// until the one holding it ends.
		String lockKey = "WITHDRAW_CONFIRM" + id.toString();
		if (!distributedLock.lock(lockKey, "1", 1L, TimeUnit.MINUTES)) {
			return Message.build(false).setMessage("请求频繁，稍后再试。");
		}
		// Refuse follows the same order as confirm: lock, load, check the state, load the account.
		// It makes no payout call.
		ThridpartWithdrawBean thridpartWithdrawBean = thridpartWithdrawFlowMapper.selectByPrimaryKey(id);
		if (thridpartWithdrawBean == null) {
			distributedLock.unlock(lockKey, "1");
			return Message.build(false).setMessage("提现记录不存在。");
		}
		// 只有 待审核的 或者 提现申请失败的，才可以拒绝
		if (!WithdrawStatusEnum.CHECKING.getCode().equals(thridpartWithdrawBean.getState())
				&& !WithdrawStatusEnum.PAY_FAILED.getCode().equals(thridpartWithdrawBean.getState())) {
			distributedLock.unlock(lockKey, "1");
			return Message.build(false).setMessage("审核失败，记录不是待审核中。");
		}
		UserAccountBean userAccountBean = userAccountMapper.selectByUserId(thridpartWithdrawBean.getUserId());
		if (userAccountBean == null) {
			distributedLock.unlock(lockKey, "1");
			return Message.build(false).setMessage("账户不存在");
		}
		// 提现金币 退回 ,提现佣金退回
		if (AccountWithdrawTypeEnum.GOLD.getCode().equals(thridpartWithdrawBean.getWithdrawType())) {
			// The gold flow row below is inserted only when the account row changed.
			if (!goldWithdrawRefuse(userAccountBean, BigDecimal.valueOf(thridpartWithdrawBean.getGoldNum().intValue()))) {
				// A version conflict is not retried here, as it is in confirm. The lock is
				// released and the request keeps its state, so the refuse can simply be sent
				// again.
				distributedLock.unlock(lockKey, "1");
				return Message.build(false).setMessage("审核失败，账户已变动，请重试。");
			}
			// The flow amount is the positive gold count, with no relation id.
			addUserGoldFlow(thridpartWithdrawBean.getGoldNum().longValue(),null,"金币提现退回", UserGoldFlowTypeEnum.WITHDRAW_REFUSE.getCode(), thridpartWithdrawBean.getUserId());
		} else {
			// Same as the gold branch: the cash flow row is written only when the account
			// update succeeded.
			if (!cashWithdrawRefuse(userAccountBean, thridpartWithdrawBean.getAmount())) {
				distributedLock.unlock(lockKey, "1");
				return Message.build(false).setMessage("审核失败，账户已变动，请重试。");
			}
			addUserCashFlow(thridpartWithdrawBean.getAmount(),"",null,"",
					UserCashFlowTypeEnum.COMMISSION_WITHDRAWAL_REFUSE.getCode(),thridpartWithdrawBean.getUserId());
		}

		ThridpartWithdrawBean updateBean = new ThridpartWithdrawBean();
		updateBean.setId(thridpartWithdrawBean.getId());
		// REFUSE is outside the states that confirm and refuse accept, so this request cannot be
		// processed again.
		updateBean.setState(WithdrawStatusEnum.REFUSE.getCode());
		updateBean.setModifyTime(new Date());
		thridpartWithdrawFlowMapper.updateByPrimaryKeySelective(updateBean);
		// 清理账户缓存
		cleanUserAccountCache(thridpartWithdrawBean.getUserId());
		distributedLock.unlock(lockKey, "1");
		return Message.build();
	}

	/**
	 * 批量审核 拒绝
	 *
	 * @param ids
	 * @return
	 */
	@Override
	public Message batchRefuse(List<Long> ids) {
		// As in batchConfirm, the result of each refuse is dropped, and the batch returns success
		// once the list is not empty.
		if (CollectionUtils.isEmpty(ids)) {
			return Message.build(false).setMessage("id不能为空");
		}

		// 循环进行审批
		ids.forEach(
				p -> {
					if (Objects.nonNull(p)) {
						this.refuse(p);
					}
				}
		);
		return Message.build();
	}

	private ThridpartWithdrawVO convert(ThridpartWithdrawListBean listBean) {
		ThridpartWithdrawVO thridpartWithdrawVO = ThridpartWithdrawVO.builder().build();
		// Copies the properties whose names match, then fills in the display names that the enums
		// give for the type, state and channel codes.
		BeanUtils.copyProperties(listBean, thridpartWithdrawVO);
		thridpartWithdrawVO.setWithdrawTypeName(AdminWithdrawTypeEnum.getDesByCode(listBean.getWithdrawType()));
		thridpartWithdrawVO.setStateName(WithdrawStatusEnum.getDesByCode(listBean.getState()));
		thridpartWithdrawVO.setPayChannelName(WithdrawPayChannelEnum.getDesByCode(listBean.getPayChannel()));
		// A missing user leaves the nickname unset instead of failing the whole page.
		UserInfoBean userInfoBean = userInfoMapper.selectByPrimaryKey(listBean.getUserId());
		if(null!=userInfoBean){
			thridpartWithdrawVO.setNickName(userInfoBean.getNickName());
		}
		// 状态1、2不展示结果；状态3只展示三方返回的错误描述
		if(thridpartWithdrawVO.getState()==(byte)1||thridpartWithdrawVO.getState()==(byte)2){
			thridpartWithdrawVO.setResult(null);
		}
		// The result is parsed only when it is not blank; if the JSON has no errCodeDes key, the
		// shown result becomes null.
		if(thridpartWithdrawVO.getState()==(byte)3&&StringUtils.isNotBlank(thridpartWithdrawVO.getResult())){
			JSONObject thridpartWithdrawVOJson= JSONObject.parseObject(thridpartWithdrawVO.getResult());
			thridpartWithdrawVO.setResult(thridpartWithdrawVOJson.getString("errCodeDes"));
		}
		return thridpartWithdrawVO;
	}

	private void cleanUserAccountCache(Long userId) {
		// A null user id only logs a warning and leaves the cache as it is.
		if (userId == null) {
			log.warn("userId为空 无法清除账户缓存");
			return;
		}
		// Removes only this user's field, keyed by the user id as a string, from the shared
		// account hash, and leaves other users' entries in place.
		redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_ACCOUNT.copy(), userId.toString());
	}
}
