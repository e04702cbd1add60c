/*
 * Runs a three-stage account binding under a per-user distributed lock and turns every outcome
 * into a Message. bind acquires the lock, then calls preBind, postBind and afterBindComplete in
 * that order, stopping at the first unsuccessful Message. A BindException supplies its own
 * message, which may report success, and any other exception becomes a generic failure. The lock
 * is released in finally, and failures are logged with the request as JSON; rewardInvite is a
 * helper that subclasses call to check the inviter conditions.
 */
package com.zennerix.fossicker.service.impl.bind;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.service.BindService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.impl.bind.exception.BindException;
import com.zennerix.fossicker.thirdpart.SupportService;
import com.zennerix.fossicker.user.domain.UserAuthMapper;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.param.BindParam;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractBindService<T extends BindParam> implements BindService<T>{
    protected Logger log = LoggerFactory.getLogger(getClass());

    @Autowired
    protected UserInfoService userInfoService;
    @Autowired
    protected UserAuthMapper userAuthMapper;
    @Autowired
    protected InviteRelationFacadeService inviteRelationFacadeService;
    @Autowired
    protected SupportService supportService;
    @Autowired
    private SequenceCreater sequenceCreater;
    @Autowired
    private DistributedLock lock;
    /**
     * Base lock key. lock() appends the user id and the supported parameter class, so each user
     * has one lock per bind type.
     */
    private static final KeyGenerator BIND_LOCK_KEY=DefaultKeyGenerator.build("user", "cache").setKey("BIND_LOCK_KEY");

    protected abstract Message preBind(T param);

    protected abstract Message postBind(T param);

    protected abstract Message afterBindComplete(T param);

    @Override
    public Message bind(T param) {
        Message message ;
        try {
            if(!lock(param)){
                message = Message.build(false).setMessage("段时间内请勿重复绑定");
            } else {
                message = preBind(param);
                if (message.isSuccess()) {
                    message = postBind(param);
                    if (message.isSuccess()) {
                        message = afterBindComplete(param);
                    }
                }
            }
        }catch (BindException e1){
            message = e1.getCustomMessage();
        }catch (Exception e){
            log.error("绑定信息出错",e);
            message = Message.build(false).setMessage("绑定失败");
        }finally {
            // unLock runs even when lock() returned false, using the key and request id that
            // lock() stored on the parameter before trying.
            unLock(param);
        }
        printFailedLog(param, message);
        return message;
    }

    private void printFailedLog(T param, Message message) {
        if (!message.isSuccess()) {
            log.warn("绑定失败，错误信息: {}, 请求参数: {}", message.getLastMessage(), JSON.toJSONString(param));
        }
    }

    private boolean lock(T param){
        String requestId = sequenceCreater.nextStringId();
        // Objects.toString turns a null user id into "null", and support() contributes the class's
        // toString text, for example "class
        // com.zennerix.fossicker.user.model.param.TaobaoBindParam".
        KeyGenerator key = BIND_LOCK_KEY.copy().appendKey(Objects.toString(param.getUserId())).appendKey(Objects.toString(support()));
        param.setRequestId(requestId);
        param.setKey(key.gen());
        return lock.lock(param.getKey(), param.getRequestId());
    }

    private void unLock(T param){
        lock.unlock(param.getKey(), param.getRequestId());
    }

    /**
     * Returns without further action unless the cached user exists, has a superior user id, and
     * has both a WeChat and a Taobao nickname. Only the missing-user and missing-nickname cases
     * log a warning.
     */
    protected void rewardInvite(T param) {
        UserDetailDto userDetailDto = userInfoService.loadCache(param.getUserId());
        if (Objects.isNull(userDetailDto)) {
            log.warn("用户: {} 不存在，跳过给邀请人发送奖励", param.getUserId());
            return;
        }
        if (Objects.isNull(userDetailDto.getSuperiorUserId())) {
            return;
        }
        if (StringUtils.isBlank(userDetailDto.getWechatNickName())) {
            log.warn("用户未绑定微信，跳过给邀请人发送奖励");
            return;
        }
        if (StringUtils.isBlank(userDetailDto.getTaobaoNickName())) {
            log.warn("用户未绑定淘宝，跳过给邀请人发送奖励");
            return;
        }
    }
}
