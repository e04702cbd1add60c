/*
 * Runs one account operation under a distributed lock with up to three attempts, using the
 * parameter object to carry all state between steps. transaction validates amount and user id,
 * loads the user account into the parameter, then calls transactionWithRetry, which locks, invokes
 * the subclass's doTransaction, unlocks, and recurses after a two-second pause when the attempt
 * returned false. Subclasses supply the lock key and choose an enum type, and getHandlerAndHandle
 * dispatches to the handler registered for that type through putHandler, which must be called
 * before any transaction. On success the user's account cache is cleared; the failure hook does
 * nothing here.
 */
package com.zennerix.fossicker.service.impl.account.transaction;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.handler.AccountBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.BaseAccountTranParam;
import com.zennerix.fossicker.user.domain.UserAccountMapper;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 抽象账户业务父类,并维护module对应的handler
 */
public abstract class AbstractAccountTransaction<T extends BaseAccountTranParam> implements AccountTransaction<BaseAccountTranParam> {
    private static final Logger log = LoggerFactory.getLogger(AbstractAccountTransaction.class);

    @Autowired
    private DistributedLock lock;

    @Autowired
    private UserAccountMapper userAccountMapper;

    @Autowired
    private AccountService accountService;

    @Autowired
    protected SequenceCreater sequenceCreater;

    /**
     * Parameter-map keys under which lock() stores the lock key and request id, so that unLock()
     * can release with the same pair.
     */
    private final String LOCK_KEY="LOCK_KEY";

    private final String REQUEST_ID="REQUEST_ID";

    /**
     * Handlers keyed by enum constant; putHandler merges into this map, so a later map with the
     * same constant replaces the earlier handler.
     */
    private final Map<Enum,AccountBusinessHandler> handlerMap = Maps.newHashMap();

    abstract String getLockKey(T transactionParam);


    /**
     * 执行事务.
     * 子类需要调用getHandlerAndHandle()获取handler执行逻辑
     */
    abstract boolean doTransaction(T param);

    @Override
    public void putHandler(Map<Enum,? extends AccountBusinessHandler> handlerMap){
        this.handlerMap.putAll(handlerMap);
    }

    protected AccountBusinessHandler getAccountFlowHandler(Enum type){
        return handlerMap.get(type);
    }

    /**
     *  查找handler，并调用handle方法执行
     */
    protected boolean getHandlerAndHandle(T t,Enum type){
        AccountBusinessHandler handler = getAccountFlowHandler(type);
        if(handler==null){
            // transactionWithRetry catches this exception and turns it into a failed Message
            // without a retry.
            throw new AccountTransactionException("没有找到: %s 对应的 handler",type);
        }
        return handler.handle(t).isSuccess();
    }

    /**
     * 开启事务
     */
    @Override
    public Message transaction(BaseAccountTranParam param){
        // The cast is unchecked, so a parameter of another subtype is only noticed when a subclass
        // method that takes its own type receives it.
        T t= (T) param;
        //基础校验
        Message msg = check(t);
        if(!msg.isSuccess()){
            return msg;
        }

        //查询用户账户，参数预处理
        msg = beforeTransaction(t);
        if(!msg.isSuccess()){
            return msg;
        }
        // Only a false result from doTransaction is retried, and exceptions end the attempt at
        // once. After three false results the returned message is the out-of-retries one, not a
        // handler message.
        msg = transactionWithRetry(t,3);
        if(msg.isSuccess()){
            // Retries finish before transactionWithRetry returns, so this result is the final
            // one.
            afterTransactionSuccess(t);
        }else{
            afterTransactionFailed(t);
        }
        return msg;
    }

    protected Message check(T param){
        if(param.getAmount()==null){
            return Message.build(false).setMessage("金额不能为空");
        }
        if(param.getUserId()==null){
            return Message.build(false).setMessage("userId不能为空");
        }
        return Message.build();
    }

    /**
     * 有重试的事务. 当doTransaction返回false时，延迟重试。并标记事务为重试事务，重试时不会执行 {@link #beforeTransaction}
     * @param retryTimes 重试次数
     */
    private Message transactionWithRetry(T t,int retryTimes){
        // A retry made with zero remaining ends here without another attempt. Example: 3, 2,
        // 1 run; the call made with 0 stops.
        if(retryTimes<1){
            return Message.build(false).setMessage("重试次数不足");
        }
        // A lock failure returns without calling unLock and without retrying.
        if(!lock(t)){
            return Message.build(false).setMessage("获取分布式锁失败");
        }
        boolean succeed = false;
        try{
            succeed = doTransaction(t);
        }catch (AccountTransactionException e){
            log.warn("处理账户业务失败: {}, 请求参数:{}",e.getMessage(), JSON.toJSONString(t));
            return Message.build(false).setMessage(e.getExceptionErrorCode().getCode());
        }catch (Exception e){
            log.error("处理账户业务未知错误",e);
            return Message.build(false).setMessage("处理账户业务出现未知错误，请联系负责人员。");
        }finally {
            // Because the lock is released in finally, it is free during the two-second wait, and
            // another request for the same key can run between attempts.
            unLock(t);
        }
        if(!succeed){
            retryTimes-=1;
            //将重试标志置为true
            t.setRetrying(true);
            log.warn("账户业务处理重试，剩余次数: {}",retryTimes);
            // The retry waits and runs on this thread, and its Message is the caller's result.
            try{
                TimeUnit.SECONDS.sleep(2);
            }catch (InterruptedException e){
                Thread.currentThread().interrupt();
                return Message.build(false).setMessage("重试等待被中断");
            }
            return transactionWithRetry(t,retryTimes);
        }
        return Message.build();
    }


    /**
     * 之前的公共校验
     */
    protected Message beforeTransaction(T t) {
        final UserAccountBean userAccountBean= userAccountMapper.selectByUserId(t.getUserId());
        if(userAccountBean==null){
            return Message.build(false).setMessage("用户账户不存在");
        }
        // Handlers read the loaded account from the parameter map under this key. It is loaded
        // once, because retries re-enter transactionWithRetry and not transaction.
        t.addParam("USER_ACCOUNT_KEY",userAccountBean);
        return Message.build();
    }

    protected void afterTransactionSuccess(T param) {
        accountService.clearAccountCache(param.getUserId());
    }

    protected void afterTransactionFailed(T param) {

    }

    /**
     * 获取分布式锁
     */
    protected boolean lock(T t) {
        String lockKey = (String) t.getParam(LOCK_KEY);
        // On a retry the key saved by an earlier attempt is reused, so getLockKey runs only until
        // it yields a non-empty key.
        if(StringUtils.isEmpty(lockKey)){
            lockKey = getLockKey(t);
        }
        if(StringUtils.isEmpty(lockKey)){
            // An empty key skips locking; unLock then finds no stored key and also returns true.
            return true;
        }
        // Each attempt makes a fresh request id that overwrites the previous one, so unLock uses
        // the id of the current lock.
        String requestId = sequenceCreater.nextLongId().toString();
        t.addParam(LOCK_KEY,lockKey);
        t.addParam(REQUEST_ID,requestId);
        return lock.lock(lockKey,requestId);
    }

    /**
     * 释放分布式锁
     */
    protected boolean unLock(T t){
        String lockKey = (String) t.getParam(LOCK_KEY);
        String requestId = (String) t.getParam(REQUEST_ID);
        if(StringUtils.isEmpty(lockKey)||StringUtils.isEmpty(requestId)){
            return true;
        }
        return lock.unlock(lockKey,requestId);
    }
}
