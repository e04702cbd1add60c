/*
 * Links a WeChat identity to a phone number proven by an SMS code, and creates the account when
 * the phone is new. preProcess validates the WeChat ids, the phone and the code, using either the
 * stored LOGIN-template code or the mock code. It refuses when the union id already has an auth
 * record or when the phone's user already has a wechat value. A new phone gets a full user built
 * from the WeChat profile, and an existing one gets a partial update followed by invite binding.
 * The SMS code is then removed, the openId and unionId auth is saved for the user, and the user is
 * returned under "ui".
 */
package com.zennerix.fossicker.service.impl.login.wechat;

import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.WechatBindMobileLoginParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WechatBindMobileLoginHandler extends AbstractWechatBindLoginHandler<WechatBindMobileLoginParam> {

    private static final Logger log = LoggerFactory.getLogger(WechatBindMobileLoginHandler.class);

    @Resource
    private SmsFacadeService smsFacadeService;

    @Override
    public Class<? extends BaseLoginParam> support() {
        return WechatBindMobileLoginParam.class;
    }

    @Override
    protected Message preProcess(WechatBindMobileLoginParam loginParam) {
        // validate also matches the SMS code, so nothing below runs for a wrong code.
        Message message = validate(loginParam);
        if (!message.isSuccess()) {
            return message;
        }
        //判断当前微信unionId是否被其他手机号绑定
        UserAuthBean auth = userAuthMapper.selectByType(LoginAuthTypeEnum.WECHAT_APP_UID.name(), loginParam.getUnionId());
        // An existing auth record for this union id means the WeChat account is already linked,
        // whatever phone is given.
        if (null != auth) {
            return message.setSuccess(false).setMessage("当前微信已绑定其他手机号，请勿重复绑定");
        }
        UserInfoBean entity = userInfoMapper.selectByPhone(loginParam.getPhone());
        // An existing user counts as WeChat-bound when its wechat field is non-blank; when no user
        // has this phone the check passes.
        if (Objects.nonNull(entity) && StringUtils.isNotBlank(entity.getWechat())) {
            return message.setSuccess(false).setMessage("当前手机号已绑定其微信，请勿重复绑定");
        }
        // This default stays unless the creation branch replaces it with TRUE.
        message.addParam("CREATE_USER", Boolean.FALSE);
        UserInfoBean userInfoBean = entity;
        if (Objects.isNull(userInfoBean)) {
            // New account: the profile comes from the request, then the pre-registration info for
            // the union id and device id, then the two marker bits, all before createUser.
            userInfoBean = this.build(loginParam);
            publicUserService.fillPreRegInfo(userInfoBean, loginParam.getUnionId(), loginParam.getDevcId());
            userInfoBean.setJudgeMarker(fillJudgeMarker(userInfoBean.getJudgeMarker()));
            this.createUser(userInfoBean, loginParam);
            //设置标识位
            message.addParam("CREATE_USER", Boolean.TRUE);
        } else {
            // 判断此手机号是否已经绑定了微信
            if(StringUtils.isNotBlank(userInfoBean.getWechat())){
                log.warn("[{}]重复绑定了微信号，绑定参数：[{}]，用户信息：[{}]",userInfoBean.getPhoneno(),loginParam,userInfoBean);
                return message.setSuccess(false).setMessage("手机号码已经绑定了其他微信,请勿重复绑定");
            }
            // The update object holds only the id and WeChat profile fields. Base fields are
            // copied from the stored entity, and the marker is built from the stored marker so
            // that its earlier bits survive.
            userInfoBean = this.buildForUpdate(loginParam,userInfoBean.getId());
            this.fillBaseInfo(entity, userInfoBean);
            publicUserService.fillPreRegInfo(userInfoBean, loginParam.getUnionId(), loginParam.getDevcId());
            userInfoBean.setJudgeMarker(fillJudgeMarker(entity.getJudgeMarker()));
            userInfoService.modifyUser(userInfoBean, false);
            // Invite binding uses the superior user copied from the stored account, not the
            // request's inviteUserId.
            bindInviteInfoIfNecessary(userInfoBean.getId(), userInfoBean.getSuperiorUserId(), loginParam.getCurVer());
        }
        // The code is removed only after the user is created or updated, so any earlier rejection
        // leaves it usable.
        smsFacadeService.rmCode(loginParam.getPhone(), SmsTempEnum.LOGIN);
        // 绑定微信授权
        userInfoService.saveAuths(loginParam.getOpenId(), loginParam.getUnionId(), userInfoBean.getId());
        // The returned user is the object built here; on the update path it is the partial update
        // object, not a fresh read.
        return message.addParam("ui", userInfoBean);
    }

    /**
     * Checks run in order and return on the first failure: WeChat ids, phone format, code present,
     * then code match.
     */
    private Message validate(WechatBindMobileLoginParam param) {
        if (StringUtils.isBlank(param.getOpenId()) || StringUtils.isBlank(param.getUnionId())) {
            return Message.build(false).setMessage("微信授权信息不完整");
        }
        if (!Validater.checkPhone(param.getPhone())) {
            return Message.build(false).setMessage("手机格式不正确");
        }
        if (StringUtils.isBlank(param.getCode())) {
            return Message.build(false).setMessage("验证码必须输入");
        }
        String code = null;
        if (userProperties.getEnableMock()) {
            code = userProperties.getMockSmsCode();
        } else {
            code = smsFacadeService.getCode(param.getPhone(), SmsTempEnum.LOGIN);
        }
        if (!StringUtils.equals(code, param.getCode())) {
            return Message.build(false).setMessage("验证码错误");
        }
        return Message.build();
    }

    /**
     * Full profile for a new account; the wechat field is set to the WeChat nickname, and that
     * field is what the bound-phone check above tests.
     */
    private UserInfoBean build(WechatBindMobileLoginParam param) {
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
        userInfo.setPhoneno(param.getPhone());
        userInfo.setRelationId(param.getRelationId());

        return userInfo;
    }

    /**
     * Only the id and WeChat-derived fields are set; sex and phone stay unset, and account fields
     * are filled afterwards by fillBaseInfo.
     */
    private UserInfoBean buildForUpdate(WechatBindMobileLoginParam param,Long userId) {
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

}
