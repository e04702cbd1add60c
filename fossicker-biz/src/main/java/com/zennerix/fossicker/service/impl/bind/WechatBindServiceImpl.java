/*
 * Binds a WeChat account to an existing user through three hooks from the inherited bind flow.
 * preBind accepts the request only when openId, unionId and a non-zero userId are present, the
 * user is normal, and neither the unionId nor the user already has a WECHAT_APP_UID auth record.
 * postBind saves the auth records. afterBindComplete copies the WeChat profile onto the user row,
 * links the invite relation, completes the BIND_WECHAT task and rewards the inviter.
 */
package com.zennerix.fossicker.service.impl.bind;

import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.service.PublicUserService;
import com.zennerix.fossicker.service.WechatInfoService;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.WechatBindParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatBindServiceImpl extends AbstractBindService<WechatBindParam> {
    private static final String BIND_WECHAT_KEY = "BIND_WECHAT_KEY";
    @Autowired
    private SequenceCreater sequenceCreate;
    @Autowired
    private PublicUserService publicUserService;
    @Autowired
    private TaskFacadeService taskFacadeService;
    @Autowired
    protected WechatInfoService wechatInfoService;
    /**
     * 校验绑定微信的参数是否合法
     * @param param 绑定微信的参数
     * @return 参数合法性校验结果
     */
    @Override
    protected Message preBind(WechatBindParam param) {

        // Both identifiers are required; a blank value in either one rejects the request before
        // any database lookup.
        if (StringUtils.isBlank(param.getOpenId()) || StringUtils.isBlank(param.getUnionId())) {
            return Message.build(false).setMessage("微信授权信息不完整");
        }
        // A userId of 0 is treated the same as a missing one.
        if (Objects.isNull(param.getUserId()) || param.getUserId() == 0) {
            return Message.build(false).setMessage("缺少userId");
        }
        if (!userInfoService.isNormalUser(param.getUserId())) {
            return Message.build(false).setMessage("该用户非正常用户");
        }
        // Rejects a unionId that is already linked to any user under the WECHAT_APP_UID type, so
        // one WeChat account never serves two users.
        UserAuthBean auth = userAuthMapper.selectByType(LoginAuthTypeEnum.WECHAT_APP_UID.name(), param.getUnionId());
        if (Objects.nonNull(auth)) {
            return Message.build(false).setMessage("该微信账号已有绑定的用户，请更换微信号");
        }
        // Checks the other direction as well, so each user holds at most one WeChat auth record.
        UserAuthBean userAuthBean = userAuthMapper.selectByTypeAndUserId(LoginAuthTypeEnum.WECHAT_APP_UID.name(), param.getUserId());
        if (Objects.nonNull(userAuthBean)) {
            return Message.build(false).setMessage("当前用户已绑定过微信，请勿重复绑定");
        }
        // Success carries no params; callers only need the success flag.
        return Message.build();
    }

    /**
     * 生成userAuth
     * @param param 绑定微信的参数
     * @return 生成userAuth的响应
     */
    @Override
    protected Message postBind(WechatBindParam param) {
        //保存微信授权信息
        userInfoService.saveAuths(param.getOpenId(), param.getUnionId(), param.getUserId());
        return Message.build(true).setMessage("绑定成功");
    }

    /**
     * 填充微信信息
     */
    private void fillWechatInfo(WechatBindParam wechatBindParam, UserInfoBean userInfo) {
        // The WeChat nickname is written to both the wechat field and the display nickname.
        userInfo.setWechat(wechatBindParam.getNickName());
        userInfo.setNickName(wechatBindParam.getNickName());
        // The stored head image is whatever uploadWechatImg returns for the WeChat image value,
        // not the raw parameter.
        userInfo.setHeadImg(wechatInfoService.uploadWechatImg(wechatBindParam.getHeadImg()));
        userInfo.setProvince(wechatBindParam.getProvince());
        userInfo.setCountry(wechatBindParam.getCountry());
        userInfo.setCity(wechatBindParam.getCity());
    }

    /**
     * 绑定微信成功之后的其他操作
     * @param param 绑定微信的参数
     * @return 处理结果
     */
    @Override
    protected Message afterBindComplete(WechatBindParam param) {

        // Loads from the database rather than the cache so the profile merge starts from the
        // current row.
        UserInfoBean userInfo = userInfoService.loadFromDb(param.getUserId());
        fillWechatInfo(param, userInfo);
        publicUserService.fillPreRegInfo(userInfo, param.getUnionId(), param.getDevcId());
        userInfoService.modifyUser(userInfo, true);

        // Uses the superiorUserId held on the freshly loaded record, not a value from the request.
        inviteRelationFacadeService.bindSuccessRelation(userInfo.getId(), userInfo.getSuperiorUserId(), param.getCurVer());
        taskFacadeService.complete(param.getUserId(), ActivityFacadeEnum.BIND_WECHAT);
        rewardInvite(param);
        return Message.build(true).setMessage("绑定成功");
    }

    /**
     * Identifies the parameter type this bind service handles.
     */
    @Override
    public Class<WechatBindParam> support() {
        return WechatBindParam.class;
    }

}
