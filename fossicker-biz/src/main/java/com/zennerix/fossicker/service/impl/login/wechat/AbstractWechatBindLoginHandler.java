/*
 * Shared base for handlers that link a WeChat identity to a phone account. It uploads the WeChat
 * head image and adds a first-login hook that also completes the BIND_WECHAT task. It sets the
 * head-image and nickname bits of a user's judge marker and copies account-level fields from a
 * stored user onto an update object. It also binds invite details for existing accounts that have
 * a superior user. Subclasses call these helpers from their own preProcess.
 */
package com.zennerix.fossicker.service.impl.login.wechat;

import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.service.PublicUserService;
import com.zennerix.fossicker.service.WechatInfoService;
import com.zennerix.fossicker.service.impl.login.AbstractLoginHandler;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractWechatBindLoginHandler<T extends BaseLoginParam> extends AbstractLoginHandler<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractWechatBindLoginHandler.class);
    @Resource
    private WechatInfoService wechatInfoService;
    @Resource
    protected PublicUserService publicUserService;
    @Resource
    private InviteRelationFacadeService inviteRelationFacadeService;

    /**
     * Passes the WeChat head image to WechatInfoService and returns the string it gives back,
     * which the subclasses store as the user's headImg.
     */
    String uploadWechatHeadImg(String headImg) {
        return wechatInfoService.uploadWechatImg(headImg);
    }

    @Override
    protected void firstLogin(T param,UserInfoBean userInfo){
        // The parent's first-login work runs before the task is marked complete.
        super.firstLogin(param, userInfo);

        //初始化任务完成情况
        taskfacadeService.complete(userInfo.getId(), ActivityFacadeEnum.BIND_WECHAT);
    }

    /**
     * A null marker is treated as 0, then the head-image and nickname bits are set through
     * BitOperatorUtil on top of any bits already present, and the result comes back as a primitive
     * long.
     */
    protected long fillJudgeMarker(Long judgeMarker){
        if(null==judgeMarker){
            judgeMarker=0L;
        }
        judgeMarker=BitOperatorUtil.setBitToLong(judgeMarker, UserJudgeMarkerEnum.SET_HEAD_IMG.getIndex());
        judgeMarker=BitOperatorUtil.setBitToLong(judgeMarker, UserJudgeMarkerEnum.SET_NICK_NAME.getIndex());
        return judgeMarker;
    }

    /**
     * Makes the update object's status, superior user, relation, registration channel and VIP flag
     * match the stored user; the copied superior user is what bindInviteInfoIfNecessary later
     * receives.
     */
    protected void fillBaseInfo(UserInfoBean source, UserInfoBean target){
        target.setStatus(source.getStatus());
        target.setSuperiorUserId(source.getSuperiorUserId());
        target.setRelationId(source.getRelationId());
        target.setRegChannel(source.getRegChannel());
        target.setVip(source.getVip());
    }

    /**
     * 绑定邀请信息（上级，活动等）
     * @param userId
     * @param superiorUserId
     * @param currVer
     */
    void bindInviteInfoIfNecessary(Long userId,Long superiorUserId,String currVer){
        // Nothing happens without a superior user. Otherwise the relation is recorded for the
        // given client version, and the cached user details are loaded only to log when their
        // nickname field is non-blank.
        if(Objects.nonNull(superiorUserId)){
            inviteRelationFacadeService.bindSuccessRelation(userId, superiorUserId, currVer);

            UserDetailDto userDetailDto = userInfoService.loadCache(userId);
            if(StringUtils.isNotBlank(userDetailDto.getTaobaoNickName())){
                log.info("userId: {} 使用微信登录绑定原手机账号，原账号已绑定淘宝，给userId: {} 发送邀请奖励", userId, superiorUserId);
            }
        }
    }

}
