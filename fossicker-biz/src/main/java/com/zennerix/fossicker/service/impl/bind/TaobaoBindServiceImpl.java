/*
 * Binds a Taobao account to an existing user. preBind rejects incomplete authorisation data, a
 * missing or abnormal user, a user already bound to a different Taobao openid, and an openid that
 * already belongs to a user. postBind saves the auth records, and afterBindComplete updates the
 * user's nickname, uploaded avatar and Taobao field, then runs the invite check.
 */
package com.zennerix.fossicker.service.impl.bind;

import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.service.impl.bind.exception.BindException;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.TaobaoBindParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;

import org.springframework.stereotype.Service;

@Service
public class TaobaoBindServiceImpl extends AbstractBindService<TaobaoBindParam> {


    @Override
    protected Message preBind(TaobaoBindParam param) {
        if (StringUtils.isBlank(param.getOpenId()) || StringUtils.isBlank(param.getOpenSid())) {
            return Message.build(false).setMessage("淘宝授权信息不完整");
        }
        Long userId = param.getUserId();
        if (null == userId) {
            return Message.build(false).setMessage("用户不能为空");
        }
        if (!userInfoService.isNormalUser(userId)) {
            return Message.build(false).setMessage("该用户非正常用户");
        }
        UserAuthBean userAuthBean = userAuthMapper.selectByTypeAndUserId(LoginAuthTypeEnum.TAOBAO_OPENID.name(), userId);
        if (null != userAuthBean) {
            if (userAuthBean.getToken().equals(param.getOpenId())) {
                log.warn("当前用户已绑定过淘宝，且提交的openid与原绑定openid相同");
                userInfoService.clearCache(param.getUserId());
                // Rebinding the same openid counts as success: the thrown exception carries a
                // success Message that bind() returns directly, so postBind and afterBindComplete
                // are skipped and only the user cache is cleared.
                throw new BindException(Message.build(true).setMessage("绑定成功"));
            } else {
                return Message.build(false).setMessage("当前用户已绑定过淘宝，请勿重复绑定");
            }
        }
        // This lookup by openid alone finds an openid already attached to any user, which the
        // user-id lookup above cannot.
        UserAuthBean auth = userAuthMapper.selectByType(LoginAuthTypeEnum.TAOBAO_OPENID.name(), param.getOpenId());
        if (null != auth) {
            return Message.build(false).setMessage("该淘宝账号已有绑定的用户，请更换淘宝账号");
        }
        return Message.build();
    }

    @Override
    protected Message postBind(TaobaoBindParam param) {
        userInfoService.saveTaobaoAuths(param.getOpenId(), param.getOpenSid(), param.getUserId());
        return Message.build();
    }

    private UserInfoBean build(TaobaoBindParam param) {
        // The avatar URL is uploaded through supportService and the result is stored as headImg;
        // the nick fills both nickName and the taobao field.
        return UserInfoBean.builder().id(param.getUserId()).nickName(param.getNick()).headImg(supportService.uploadImg(param.getAvatarUrl())).taobao(param.getNick()).build();
    }

    @Override
    protected Message afterBindComplete(TaobaoBindParam param) {
        userInfoService.modifyUser(build(param), true);
        rewardInvite(param);
        return Message.build().setMessage("绑定成功");

    }

    @Override
    public Class<TaobaoBindParam> support() {
        return TaobaoBindParam.class;
    }
}
