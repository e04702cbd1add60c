/*
 * Links a WeChat identity to the phone number that a one-key phone lookup service returns for the
 * request, and creates the account when that phone is new. preProcess checks that the WeChat ids
 * and the token are non-null and refuses a union id that already has an auth record. When no phone
 * comes back it fails with REQUIRE_BIND_PHONE. Otherwise it creates or updates the user with the
 * same steps as the SMS-code bind flow, saves the openId and unionId auth for the user, and
 * returns it under "ui".
 */
package com.zennerix.fossicker.service.impl.login.wechat;

import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.enums.LoginExecCodeEnum;
import com.zennerix.fossicker.thirdpart.ChuanglanFlashService;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.WechatBindOneKeyLoginParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WechatBindOneKeyLoginHandler extends AbstractWechatBindLoginHandler<WechatBindOneKeyLoginParam> {

    private static final Logger log = LoggerFactory.getLogger(WechatBindOneKeyLoginHandler.class);

    @Resource
    private ChuanglanFlashService chuanglanFlashService;
    @Resource
    private InviteRelationFacadeService inviteRelationFacadeService;

    @Override
    public Class<? extends BaseLoginParam> support() {
        return WechatBindOneKeyLoginParam.class;
    }

    @Override
    protected Message preProcess(WechatBindOneKeyLoginParam loginParam) {
        Message message = validate(loginParam);
        if(!message.isSuccess()){
            return message;
        }

        //判断当前微信unionId是否被其他手机号绑定
        UserAuthBean auth = userAuthMapper.selectByType(LoginAuthTypeEnum.WECHAT_APP_UID.name(), loginParam.getUnionId());
        // The union id check runs before the phone lookup, so an already linked WeChat account
        // never reaches the lookup service.
        if(null!=auth){
            return message.setSuccess(false).setMessage("当前微信已绑定其他手机号，请勿重复绑定");
        }

        String phone = chuanglanFlashService.getPhone(loginParam);
        // A null phone sets LOGIN_EXEC_CODE_KEY to REQUIRE_BIND_PHONE without a message;
        // WechatLoginHandler sends the same signal for an unlinked account.
        if(null==phone){
            log.error("微信绑定后一键登录获取手机号码失败，登录参数：[{}]",loginParam);
            message.setSuccess(false).getParamMap().put("LOGIN_EXEC_CODE_KEY", LoginExecCodeEnum.REQUIRE_BIND_PHONE);
            return message;
        }
        // No check runs before branching here; the existing-user branch tests the stored wechat
        // field itself.
        UserInfoBean entity = userInfoMapper.selectByPhone(phone);
        UserInfoBean userInfoBean = entity;
        if(Objects.isNull(userInfoBean)){
            // build does not set the phone, so the looked-up number is set right after it.
            userInfoBean = this.build(loginParam);
            userInfoBean.setPhoneno(phone);
            publicUserService.fillPreRegInfo(userInfoBean, loginParam.getUnionId(), loginParam.getDevcId());
            userInfoBean.setJudgeMarker(fillJudgeMarker(userInfoBean.getJudgeMarker()));
            // Only this branch adds CREATE_USER; the update branch leaves it out of the param map.
            this.createUser(userInfoBean,loginParam);
            //设置标识位
            message.addParam("CREATE_USER", Boolean.TRUE);
        }else{
            // 判断此手机号是否已经绑定了微信
            if(StringUtils.isNotBlank(entity.getWechat())){
                log.warn("[{}]重复绑定了微信号，绑定参数：[{}]，用户信息：[{}]",entity.getPhoneno(),loginParam,entity);
                return message.setSuccess(false).setMessage("手机号码已经绑定了其他微信,请勿重复绑定");
            }
            // The update object carries the id and WeChat profile. Base fields and the marker come
            // from the stored entity, and invite binding uses the stored superior user.
            userInfoBean = this.buildForUpdate(loginParam,userInfoBean.getId());
            this.fillBaseInfo(entity, userInfoBean);
            publicUserService.fillPreRegInfo(userInfoBean, loginParam.getUnionId(), loginParam.getDevcId());
            userInfoBean.setJudgeMarker(fillJudgeMarker(entity.getJudgeMarker()));
            userInfoService.modifyUser(userInfoBean, false);
            bindInviteInfoIfNecessary(userInfoBean.getId(), userInfoBean.getSuperiorUserId(), loginParam.getCurVer());
        }
        //绑定微信授权
        userInfoService.saveAuths(loginParam.getOpenId(),loginParam.getUnionId(),userInfoBean.getId());

        // On the update path the returned user is the partial update object, not a fresh read.
        return message.addParam("ui",userInfoBean);
    }

    /**
     * Sets the same profile fields as the SMS-code bind build except the phone, which preProcess
     * sets from the lookup.
     */
    private UserInfoBean build(WechatBindOneKeyLoginParam param) {
        UserInfoBean userInfo = loadMutedUser(param);
        userInfo.setNickName(param.getNickName());
        userInfo.setSex(param.getSex());
        userInfo.setProvince(param.getProvince());
        userInfo.setCity(param.getCity());
        userInfo.setCountry(param.getCountry());
        userInfo.setLanguage(param.getLanguage());
        userInfo.setWechat(param.getNickName());
        userInfo.setHeadImg(uploadWechatHeadImg(param.getHeadImg()));
        userInfo.setSuperiorUserId(param.getInviteUserId());
        userInfo.setRegChannel(param.getRegChannel());
        userInfo.setRelationId(param.getRelationId());

        return userInfo;
    }

    /**
     * Only the id and WeChat profile fields are set, and the head image is uploaded again on every
     * bind.
     */
    private UserInfoBean buildForUpdate(WechatBindOneKeyLoginParam param,Long userId){
        return UserInfoBean.builder()
                .id(userId)
                .province(param.getProvince())
                .city(param.getCity())
                .country(param.getCountry())
                .language(param.getLanguage())
                .wechat(param.getNickName())
                .nickName(param.getNickName())
                .headImg(uploadWechatHeadImg(param.getHeadImg()))
                .build();
    }

    /**
     * Only null is rejected, so an empty openId, unionId or token passes this check.
     */
    private Message validate(WechatBindOneKeyLoginParam param) {
        Message message = Message.build();
        if(null==param.getOpenId() || null==param.getUnionId()){
            message.setSuccess(false).setMessage("微信信息不正确");
        }else if(param.getToken() == null){
            message.setSuccess(false).setMessage("一键登录参数不正确");
        }
        return message;
    }

}
