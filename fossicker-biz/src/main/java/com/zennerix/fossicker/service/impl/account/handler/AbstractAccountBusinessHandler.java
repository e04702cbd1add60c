/*
 * Template for one account transaction run under Spring Retry. handle validates the param and
 * loads the user account into the param's map, takes an optional distributed lock, and then runs
 * doHandle: prepareData, a first-run or retry hook, and doExecute, which converts the param to an
 * AccountFlowActionBO for the bound action. divideReward follows. The param map is the shared
 * state: it carries the account, the lock key and request id, and results between steps and across
 * retries. A false result or a lock miss throws RetryException, so the whole call is retried.
 * AccountTransactionException and other errors come back as failed Messages.
 */
package com.zennerix.fossicker.service.impl.account.handler;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.impl.account.ComponentAttach;
import com.zennerix.fossicker.service.impl.account.action.AccountFlowAction;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.BaseAccountTranParam;
import com.zennerix.fossicker.user.domain.UserAccountMapper;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.util.NidGeneratorUtil;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.vo.Message;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.retry.RetryException;
import org.springframework.retry.annotation.Retryable;

public abstract class AbstractAccountBusinessHandler<T extends BaseAccountTranParam> extends AbstractWithdrawHandler
		implements AccountBusinessHandler<T>, AccountFlowAction {

	/**
	 * Delegate that performs the account change. Only a subclass override of setAction(Class,
	 * ComponentAttach) assigns it; the base hook leaves it unset.
	 */
	protected AccountFlowAction action;

	@Autowired
	private UserAccountMapper userAccountMapper;
	
	@Autowired
	protected UserInfoService userInfoService;
	
	@Autowired
	protected InviteRelationFacadeService inviteRelationFacadeService;
	
	@Autowired
	private DistributedLock lock;
	
	/**
	 * Keys under which the lock key and its request id are kept in the param map, so unLock and
	 * later retries read the same values.
	 */
	private final String LOCK_KEY = "LOCK_KEY";
	private final String REQUEST_ID = "REQUEST_ID";
	
	protected Logger log = LoggerFactory.getLogger(this.getClass());

	@EventListener(AttachSuccessEvent.class)
	public void setAction(AttachSuccessEvent attachSuccessEvent) {
		// Resolves the class behind any Spring proxy, so the subclass hook receives the real
		// handler class.
		Class<?> targetClass = AopUtils.getTargetClass(this);
		if (log.isDebugEnabled()) {
			log.debug("设置: {} 的action", targetClass);
		}
		setAction(targetClass, attachSuccessEvent.getComponentAttach());
	}
	/**
	 *
	 * @return {@link Message} 返回信息
	 * @see AccountBusinessHandler#handle(BaseAccountTranParam)
	 */
	@Override
	@Retryable(listeners = {"accountBusinessRetryListener"}, include = RetryException.class)
	public Message handle(T param) {
		log.info("账户业务处理，请求参数: {}", JSON.toJSONString(param));
		Message message = beforeHandle(param);
		if(message.isSuccess()) {
			// A missed lock is treated as retryable rather than as a business failure.
			if (!lock(param)) {
				throw new RetryException("获取分布式锁失败");
			}
			try {
				if(!doHandle(param)) {
					throw new RetryException(String.format("用户: %s，执行业务处理失败，重试中，请求参数: %s", param.getUserId(), JSON.toJSONString(param)));
				}
				// Rewards are divided only after the account change succeeded, and still under the
				// same lock.
				if(!divideReward(param)) {
					throw new RetryException(String.format("用户: %s，执行分派上级用户奖励业务处理失败，重试中，请求参数: %s", param.getUserId(), JSON.toJSONString(param)));
				}
			} catch (RetryException e) {
				// Marked before rethrowing so that the next attempt goes through
				// doRetryingBusinessHandle instead of doFirstBusinessHandle.
				param.setRetrying(true);
				throw e;
			} catch (AccountTransactionException e) {
				// Business failures are not retried because @Retryable includes only
				// RetryException. They become a failed Message instead.
				log.warn("用户id: {}，账户处理异常，异常信息: {}, 请求参数: {}", param.getUserId(), e.getMessage(), JSON.toJSONString(param));
				message = Message.build(false)
						.setMessage(e.getExceptionErrorCode().getCode()).setMessage(e.getMessage());
			} catch (Exception e) {
				log.error("账户处理异常请求参数: {}", JSON.toJSONString(param), e);
				// Any other exception is also not retried. It is logged with its stack and
				// answered with a generic failure.
				message = Message.build(false).setMessage("处理账户业务出现未知错误，请联系负责人员。");
			} finally {
				// Runs on every outcome, including RetryException, so each retry attempt must take
				// the lock again.
				unLock(param);
			}
		}
		
		log.info("账户业务处理，返回参数: {}", JSON.toJSONString(message));
		return message;
	}
	
	/**
	 * 
	 * @Title : divideReward
	 *
	 * @param param 参数
	 *
	 * @Description : 分派奖励
	 * 
	 * @return boolean 是否成功
	 * 
	 */
	protected abstract boolean divideReward(T param); 
	
	/**
	 * Prefers a key saved from an earlier attempt, otherwise asks the subclass. For example, if
	 * getLockKey returns null, nothing is stored, the method returns true without locking, and
	 * unLock later does nothing. Each attempt stores a fresh request id.
	 */
	private boolean lock(T t) {
		String lockKey = (String) t.getParam(LOCK_KEY);
		if (StringUtils.isEmpty(lockKey)) {
			lockKey = getLockKey(t);
		}
		
		if(StringUtils.isEmpty(lockKey)) {
			return true;
		}
		String requestId = sequenceCreater.nextLongId().toString();
		t.addParam(LOCK_KEY, lockKey);
		t.addParam(REQUEST_ID, requestId);
		
		return lock.lock(lockKey, requestId);
	}
	
	private void unLock(T t) {
		// Releases only when both values were stored by lock(), passing the request id that was
		// used to acquire.
		String lockKey = (String) t.getParam(LOCK_KEY);
		String requestId = (String) t.getParam(REQUEST_ID);
		if (StringUtils.isNotBlank(lockKey) && StringUtils.isNotBlank(requestId)) {
			lock.unlock(lockKey, requestId);
		}
	}
	
	protected boolean doHandle(T param) {
		// Runs outside the try below, so a missing account there skips afterHandleFailed.
		prepareData(param);
		try {
			if(!param.isRetrying()) {
				doFirstBusinessHandle(param);
			}else {
				doRetryingBusinessHandle(param);
			}
			return doExecute(param);
		}catch (AccountTransactionException e) {
			// Lets the subclass react with the error code, then rethrows so that handle turns it
			// into a failed Message.
			afterHandleFailed(param, e.getExceptionErrorCode());
			throw e;
		}
	}	

	protected abstract String getLockKey(T param); 

	/**
	 * Also runs again on each retry, so the account is reloaded and overwrites the earlier entry.
	 * A failed Message skips locking and processing entirely.
	 */
	protected Message beforeHandle(T param) {
		if(param.getAmount()==null) {
			return Message.build(false).setMessage("金额不能为空");
		}
		if(param.getUserId()==null) {
			return Message.build(false).setMessage("userId不能为空");
		}
		//获取用户账户信息
        UserAccountBean userAccountBean = userAccountMapper.selectByUserId(param.getUserId());
	        
		if(userAccountBean==null) {
			return Message.build(false).setMessage("用户账户不存在");
		}
		param.addParam("USER_ACCOUNT_KEY", userAccountBean);
		return Message.build();
	}

	protected void afterActionExecuteSuccess(T t) {
		
	}

	protected void afterHandleFailed(T t, AccountTransactionExceptionErrorCodeEnum exceptionErrorCode) {
		
	}

	protected boolean doExecute(T t) {
		// A false result from the action runs afterActionExecuteFailed and returns false, which
		// handle turns into a retry.
		if (execute(convert(t))) {
			afterActionExecuteSuccess(t);
			return true;
		} else {
			afterActionExecuteFailed(t);
		}
		return false;
	}

	protected AccountFlowActionBO convert(T t) {
	    // Reads the account stored under USER_ACCOUNT_KEY and a BasicParam under
	    // COMMISSION_WITHDRAW_PARAM from the param map.
	    return AccountFlowActionBO.builder().amount(t.getAmount()).userAccountBean((UserAccountBean) t.getParam("USER_ACCOUNT_KEY")).
                basicParam((BasicParam) t.getParam("COMMISSION_WITHDRAW_PARAM")).userId(t.getUserId()).build();
	}
	/**
	 *
	 * <p>
	 * 
	 * 	对于在账户Action执行check之前需要做的事情，如果不希望在子类中修改Action的配置，判断是否接着执行
	 * 
	 * </p>
	 * 
	 * @param actionBO 参数
	 * @see AccountFlowAction#execute(AccountFlowActionBO)
	 */
	@Override
	public boolean execute(AccountFlowActionBO actionBO) {
		// Short-circuits: when skipExecuteAction returns true, the action is not called and the
		// result counts as success.
		return skipExecuteAction(actionBO) || action.execute(actionBO);
	}
	
	/**
	 * 对于在执行账户Action过程中，通过自定义的配置，判断在执行账户Action之前是否不需要执行就返回true
	 */
	protected boolean skipExecuteAction(AccountFlowActionBO actionBO) {
		return false;
	}

	/**
	 * 
	 * @Title : doFirstBusinessHandle
	 *
	 * @param t 参数
	 *
	 * @Description : 执行第一次的业务处理（非重试）
	 * 
	 * @return void
	 * 
	 */
	protected void doFirstBusinessHandle(T t) {
	}
	
	/**
	 *
	 * @param t 参数
	 * @see AbstractAccountBusinessHandler#doFirstBusinessHandle(BaseAccountTranParam)
	 */
	protected void doRetryingBusinessHandle(T t) {
		return;
	}

	protected void afterActionExecuteFailed(T t) {
		// Dropping the stale account forces prepareData to reload it, and so its version, on the
		// next pass.
		log.warn("账户金额变动更新失败，移除账户信息,更新参数：{}",JSON.toJSONString(t));
		//移除账户信息
		t.getParamMap().remove("USER_ACCOUNT_KEY");
	}

	protected String generateWithdrawNum(String withdrawChannel) {
		return NidGeneratorUtil.getOrderNo(withdrawChannel);
	}
	
	/**
	 * 多线程重试的时候，需要重新查询用户账户
	 * @Title : prepareData
	 *
	 * @param t 参数
	 *
	 * @Description : 对数据进行预处理
	 * 
	 * @return void
	 * 
	 */
	protected void prepareData(T t) {
		// Queries only when the entry is absent. A missing account here throws
		// AccountTransactionException, which is not retried.
		if(t.getParamMap().get("USER_ACCOUNT_KEY")==null) {
			// 获取用户账户信息
			UserAccountBean userAccountBean = userAccountMapper.selectByUserId(t.getUserId());
			if (userAccountBean == null) {
				throw new AccountTransactionException("用户账户不存在");
			}
			log.info("重试中，重新获取账户信息，当前账户版本号: {}", userAccountBean.getVersion());
			t.addParam("USER_ACCOUNT_KEY", userAccountBean);
		}
		
		
	}
	
	/**
	 * Empty hook called from the AttachSuccessEvent listener. Subclasses override it to assign
	 * action.
	 */
	protected void setAction(Class<?> targetClass, ComponentAttach componentAttach) {
		
	}
}
