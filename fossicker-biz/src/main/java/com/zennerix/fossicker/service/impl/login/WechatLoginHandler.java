/*
 * Logs in a user whose WeChat account is already linked, found through the WECHAT_APP_UID auth
 * record for the request's union id. preProcess rejects requests missing either openId or unionId.
 * With no auth record it fails and sets LOGIN_EXEC_CODE_KEY to REQUIRE_BIND_PHONE. Otherwise it
 * returns the linked user under "ui" with CREATE_USER set to false.
 */
package com.zennerix.fossicker.service.impl.login;

import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.enums.LoginExecCodeEnum;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.WechatLoginParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;

import org.springframework.stereotype.Component;

@Component
public class WechatLoginHandler extends AbstractLoginHandler<WechatLoginParam> {

    @Override
    public Class<? extends BaseLoginParam> support() {
        return WechatLoginParam.class;
    }

    @Override
    protected Message preProcess(WechatLoginParam loginParam) {
        Message message = validate(loginParam);
        if(!message.isSuccess()){
            return message;
        }

        UserAuthBean auth = userAuthMapper.selectByType(LoginAuthTypeEnum.WECHAT_APP_UID.name(), loginParam.getUnionId());
        if(null==auth){
            // No message text is set on this path; the failure is signalled only by the exec code
            // in the param map.
            message.setSuccess(false).getParamMap().put("LOGIN_EXEC_CODE_KEY", LoginExecCodeEnum.REQUIRE_BIND_PHONE);
            return message;
        }

        // The user is read by the auth record's userId, not by anything in the request.
        UserInfoBean userInfo = userInfoMapper.selectByPrimaryKey(auth.getUserId());
        return message.addParam("ui",userInfo).addParam("CREATE_USER",false);
    }

    private Message validate(WechatLoginParam loginParam) {
        // Only the two WeChat ids are checked; this flow takes no phone and no code.
        if(StringUtils.isBlank(loginParam.getOpenId()) || StringUtils.isBlank(loginParam.getUnionId())){
            return Message.build(false).setMessage("微信授权信息不完整");
        }
        return Message.build();
    }

}
