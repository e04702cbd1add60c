/*
 * Handles the pop-up window for the VIP benefit video tutorial. After filtering, clients older
 * than 1.7.0 keep the window only if the user's judge marker has a given bit set. On close, the
 * pop-up id is resolved and the close is recorded along with a count of times shown, keyed by the
 * user id.
 */
package com.zennerix.fossicker.base.service.impl.popup.process.vipPage;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.base.service.impl.popup.process.AbstractPopUpWindowsProcess;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 会员权益视频教程弹框
 */
@PopUpProcess(special = PopUpEnum.VIP_BENEFIT_VIDEO, order = PopUpProcessOrderEn.CUSTOM)
public class VipBenefitVideoWindowsProcess extends AbstractPopUpWindowsProcess {
    private static final Logger log = LoggerFactory.getLogger(VipBenefitVideoWindowsProcess.class);
    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Override
    protected void postInvoke(FilterPopUpWindowsBO popUpWindows) {
        // Clients below 1.7.0, such as "1.6.9", go through the user lookup; clients on "1.7.0" or
        // later skip it and keep the window.
        if (StringUtils.compareVersion(popUpWindows.getParam().getCurVer(), "1.7.0") < 0) {
            //低于 1.7.0 的版本，未设置过评论特殊字的用户不展示该弹窗
            UserInfoDto userInfoDto = userInfoFacadeService.getUserById(popUpWindows.getParam().getUserId());
            // Reads the judge marker bit at the index of SET_SPECIAL_1_7_0; a clear bit drops the
            // window from the result.
            if (!BitOperatorUtil.getBitAsBoolean(userInfoDto.getJudgeMarker(), UserJudgeMarkerEnum.SET_SPECIAL_1_7_0.getIndex())) {
                remove(popUpWindows, PopUpEnum.VIP_BENEFIT_VIDEO);
            }
        }
    }

    @Override
    protected void doClose(PopUpWindowsCloseParam param) {
        Long popId = getPopId(param);
        // Without a pop-up id nothing is recorded; the method only logs a warning and returns.
        if (Objects.isNull(popId)) {
            log.warn("未获取到弹窗id，无法记录【会员权益视频弹窗】弹出, type: {}, popIp: {}",
                    param.getType(), param.getPopUpId());
            return;
        }
        // Objects.toString turns a null user id into the text "null" rather than throwing.
        closeAndIncrementTimes(popId, Objects.toString(param.getUserId()));
    }

    @Override
    protected void afterCompletion(FilterPopUpWindowsBO popUpWindows) {

    }
}
