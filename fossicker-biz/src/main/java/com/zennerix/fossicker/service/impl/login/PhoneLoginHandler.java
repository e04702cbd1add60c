/*
 * Handles phone-number login. It validates the phone format, looks the user up by phone, and for
 * an unknown phone builds and saves a new user, recording an SMS invite relation when an inviter
 * is given. It returns the user under "ui" with CREATE_USER for execLogin.
 */
package com.zennerix.fossicker.service.impl.login;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.activity.facade.InviteFacadeService;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.PhoneLoginParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.vo.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PhoneLoginHandler extends AbstractLoginHandler<PhoneLoginParam> {

    private static final Logger log = LoggerFactory.getLogger(PhoneLoginHandler.class);

    @Autowired
    private InviteFacadeService inviteFacadeService;

    @Override
    public Class<? extends BaseLoginParam> support() {
        return PhoneLoginParam.class;
    }

    @Override
    protected Message preProcess(PhoneLoginParam loginParam) {
        log.info("用户手机登录，参数:[{}]", JSONObject.toJSONString(loginParam));
        // validate checks only the phone format.
        Message message = validate(loginParam);
        if (message.isSuccess()) {
            message.addParam("CREATE_USER", Boolean.FALSE);
            UserInfoBean user = userInfoMapper.selectByPhone(loginParam.getPhone());
            if (null == user) {
                user = build(loginParam);
                createUser(user, loginParam);
                // The SMS invite relation is added only for newly created users that name an
                // inviter.
                if (loginParam.getInviteUserId() != null) {
                    inviteFacadeService.addRelationBySms(loginParam.getInviteUserId(), loginParam.getPhone());
                }
                message.addParam("CREATE_USER", Boolean.TRUE);
            }
            message.addParam("ui", user);
        }
        return message;
    }

    private UserInfoBean build(PhoneLoginParam loginParam) {
        UserInfoBean userInfo = loadMutedUser(loginParam);
        // The inviter becomes the superior and feeds topUserId in createUser.
        userInfo.setSuperiorUserId(loginParam.getInviteUserId());
        userInfo.setRegChannel(loginParam.getRegChannel());
        userInfo.setPhoneno(loginParam.getPhone());
        userInfo.setRelationId(loginParam.getRelationId());
        // A non-blank chnl overrides the regChannel set just above.
        if(StringUtils.isNotBlank(loginParam.getChnl())){
            userInfo.setRegChannel(loginParam.getChnl());
        }
        // Because this is never blank, createUser keeps it and does not copy the request's chnl as
        // the client channel.
        userInfo.setClientChannel("outsideregister");
        return userInfo;
    }

    private Message validate(PhoneLoginParam loginParam) {
        Message message = Message.build();

        // The message starts as success and is flipped only when the phone fails the format check.
        if (!Validater.checkPhone(loginParam.getPhone())) {
            message.setSuccess(false).setMessage("手机格式不正确");
        }

        return message;
    }

}
