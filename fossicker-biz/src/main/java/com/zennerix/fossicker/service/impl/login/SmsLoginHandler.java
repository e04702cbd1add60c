/*
 * Logs a user in by phone number and SMS code, and registers a new account when the phone is
 * unknown. preProcess checks the phone format and that a code was given. It then compares the code
 * with the one the SMS facade holds for this phone under the LOGIN template, or with a configured
 * mock code when mocking is on. On a match it loads or creates the user, puts it under "ui" with a
 * CREATE_USER flag, and removes the stored code. On a mismatch the Message fails. support() names
 * SmsLoginParam as the accepted parameter type.
 */
package com.zennerix.fossicker.service.impl.login;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.activity.facade.InviteFacadeService;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.SmsLoginParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.vo.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SmsLoginHandler extends AbstractLoginHandler<SmsLoginParam> {

    private static final Logger log = LoggerFactory.getLogger(SmsLoginHandler.class);

    private final SmsFacadeService smsFacadeService;
    private final InviteFacadeService inviteFacadeService;

    /**
     * Both facades are injected here; the mapper, properties and user helpers used below are
     * inherited.
     */
    @Autowired
    public SmsLoginHandler(SmsFacadeService smsFacadeService, InviteFacadeService inviteFacadeService){
        this.smsFacadeService = smsFacadeService;
        this.inviteFacadeService = inviteFacadeService;
    }

    @Override
    public Class<? extends BaseLoginParam> support() {
        return SmsLoginParam.class;
    }

    @Override
    protected Message preProcess(SmsLoginParam loginParam) {
        // The whole parameter object is logged as JSON, including the submitted code.
        log.info("用户短信登录，参数:[{}]",JSONObject.toJSONString(loginParam));
        Message message = validate(loginParam);
        if(message.isSuccess()){
            // In mock mode the expected code comes from configuration, so every phone accepts that
            // same fixed code; otherwise it is the code stored for this phone under the LOGIN
            // template.
            String code = null;
            if(userProperties.getEnableMock()){
                code = userProperties.getMockSmsCode();
            }else{
                code = smsFacadeService.getCode(loginParam.getPhone(), SmsTempEnum.LOGIN);
            }
            //默认不是新创建用户
            message.addParam("CREATE_USER", Boolean.FALSE);
            // validate has already rejected a blank submitted code, so this comparison only runs
            // with a non-blank value.
            if(StringUtils.equals(code,loginParam.getCode())){
                // Registration happens on first login: an unknown phone gets a new account built
                // from the request, and the invite relation is recorded against the phone.
                UserInfoBean user = userInfoMapper.selectByPhone(loginParam.getPhone());
                if(null==user){
                    user = build(loginParam);
                    createUser(user,loginParam);

                    //根据手机号建立邀请关系
                    inviteFacadeService.addRelationBySms(loginParam.getInviteUserId(),loginParam.getPhone());

                    //设置标识位
                    message.addParam("CREATE_USER", Boolean.TRUE);
                }
                // The user is attached for both new and existing accounts; for a new one it is the
                // same object that was passed to createUser.
                message.addParam("ui",user);
                // The code is removed only after a successful match, so a wrong code leaves the
                // stored one in place for another try.
                smsFacadeService.rmCode(loginParam.getPhone(), SmsTempEnum.LOGIN);
            }else{
                message.setSuccess(false).setMessage("验证码错误");
            }
        }
        return message;
    }

    /**
     * Starts from the user that loadMutedUser returns and copies the inviter, registration
     * channel, phone and relation id from the request.
     */
    private UserInfoBean build(SmsLoginParam loginParam) {
        UserInfoBean userInfo = loadMutedUser(loginParam);

        userInfo.setSuperiorUserId(loginParam.getInviteUserId());
        userInfo.setRegChannel(loginParam.getRegChannel());
        userInfo.setPhoneno(loginParam.getPhone());
        userInfo.setRelationId(loginParam.getRelationId());

        return userInfo;
    }

    /**
     * The phone format is checked first, so a bad phone hides a missing code; when both checks
     * pass the Message is returned as built.
     */
    private Message validate(SmsLoginParam param) {
        Message message = Message.build();
        if(!Validater.checkPhone(param.getPhone())){
            message.setSuccess(false).setMessage("手机格式不正确");
        }else if(StringUtils.isBlank(param.getCode())){
            message.setSuccess(false).setMessage("验证码必须输入");
        }
        return message;
    }

}
