/*
 * Handles one-key login with a ChuangLanLoginParam. After checking that a token is present, it
 * resolves the phone number through ChuanglanFlashService. It then finds the user by that phone,
 * or builds and saves a new one, and returns it under "ui" with the CREATE_USER flag that
 * execLogin reads.
 */
package com.zennerix.fossicker.service.impl.login;

import com.zennerix.fossicker.thirdpart.ChuanglanFlashService;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.ChuangLanLoginParam;
import com.zennerix.newidea.component.vo.Message;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class OnekeyLoginHandler extends AbstractLoginHandler<ChuangLanLoginParam> {

    private static final Logger log = LoggerFactory.getLogger(OnekeyLoginHandler.class);

    @Resource
    private ChuanglanFlashService chuanglanFlashService;

    @Override
    public Class<? extends BaseLoginParam> support() {
        return ChuangLanLoginParam.class;
    }

    @Override
    protected Message preProcess(ChuangLanLoginParam loginParam) {
        // 校验上报登录参数
        Message message = validate(loginParam);
        if (!message.isSuccess()){
            return message;
        }

        // The client IP is copied from the request before the parameter is passed to the phone
        // lookup.
        loginParam.setClientIp(loginParam.getCurrentRequestIp());

        String phone = chuanglanFlashService.getPhone(loginParam);

        // A null phone means verification failed, and execLogin logs it as a warning.
        if (null == phone) {
            return message.setSuccess(false).setMessage("一键登录失败，未能通过验证");
        }

        // Defaults to FALSE and is switched to TRUE only after a user has been created.
        message.addParam("CREATE_USER", Boolean.FALSE);
        UserInfoBean userInfo = userInfoMapper.selectByPhone(phone);
        if (null == userInfo) {
            userInfo = build(loginParam, phone);
            createUser(userInfo, loginParam);
            message.addParam("CREATE_USER", Boolean.TRUE);
        }
        return message.addParam("ui", userInfo);
    }

    /**
     * Going through loadMutedUser lets a muted user named by the request be reactivated instead of
     * inserted.
     */
    private UserInfoBean build(ChuangLanLoginParam param,String phone){
        UserInfoBean user = loadMutedUser(param);
        user.setPhoneno(phone);
        return user;
    }

    private Message validate(ChuangLanLoginParam param){
        if (null == param){
            return Message.build(false, "参数不能为空");
        }

        if (param.getToken() == null){
            return Message.build(false, "参数不完整");
        }

        return Message.build();
    }

}
