/*
 * Decides whether the home login reward popup is shown and builds its client payload. postInvoke
 * asks the activity facade for the user's login reward info, removes the popup when there is none
 * or it was already claimed, and otherwise stores the DTO in the shared params of popUpWindows.
 * afterCompletion reads that DTO back and writes its reward as JSON ext on each entry granted to
 * this process, so postInvoke must run first on the same object. doClose records the close and
 * raises the show count.
 */
package com.zennerix.fossicker.base.service.impl.popup.process.homepage;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.ActivityFacadeService;
import com.zennerix.fossicker.activity.facade.model.LoginRewardFacadeDTO;
import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.base.service.impl.popup.process.AbstractPopUpWindowsProcess;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * 首页登录弹窗检测流程类
 *
 */
@PopUpProcess(special = PopUpEnum.HOME_LOGIN_REWARD, order = PopUpProcessOrderEn.CUSTOM)
public class LoginRewardWindowsProcess extends AbstractPopUpWindowsProcess {

    @Autowired
    private ActivityFacadeService activityFacadeService;

    /**
     * Params key that carries the reward DTO from postInvoke to afterCompletion inside the same
     * FilterPopUpWindowsBO.
     */
    private final static String LOGIN_REWARD_FACADE_DTO = "LOGIN_REWARD_FACADE_DTO";

    @Override
    protected void postInvoke(final FilterPopUpWindowsBO popUpWindows) {
        // 获取登录签到信息；
        final LoginRewardFacadeDTO facadeDTO = activityFacadeService.loginRewardInfo(popUpWindows.getParam().getUserId());
        // Null info and got true both remove the popup, so only an unclaimed reward reaches the
        // else branch.
        if (Objects.isNull(facadeDTO) || facadeDTO.getGot()) { // 无签到信息 或者 已领取
            // 移除当前行为
            remove(popUpWindows, PopUpEnum.HOME_LOGIN_REWARD);
        } else {
            // 组装需要的参数，传递给当前行为
            popUpWindows.getParams().put(LOGIN_REWARD_FACADE_DTO, facadeDTO);
        }
    }

    @Override
    protected void afterCompletion(FilterPopUpWindowsBO popUpWindows) {
        // 获得当前类所获得的权限； 和po ext手动赋值
        List<CommonPopUpWindowsEntry> commonPopUpWindowsEntryList = (List<CommonPopUpWindowsEntry>) popUpWindows.getParam("CURRENT_PROCESS_SUPPORT_POP_UP_KEY");
        // A missing or empty granted list means there is nothing to fill, so the DTO is never
        // read.
        if (!CollectionUtils.isEmpty(commonPopUpWindowsEntryList)) {
            commonPopUpWindowsEntryList.forEach(p -> {
                // 获取当前行为支持返回信息
                LoginRewardFacadeDTO facadeDTO = (LoginRewardFacadeDTO) popUpWindows.getParam(LOGIN_REWARD_FACADE_DTO);
                // 返回需要客户端提供信息
                LoginRewardWindowsExt ext = new LoginRewardWindowsExt();
                // For a reward of 5 the ext becomes a JSON object whose reward field is 5.
                ext.setReward(facadeDTO.getReward());
                p.setExt(JSON.toJSONString(ext));
            });
        }
    }

    @Override
    protected void doClose(PopUpWindowsCloseParam param) {
        Long popId = getPopId(param);
        // Without a resolvable popup id the close is only logged and no count is incremented.
        if (Objects.isNull(popId)) {
            log.warn("未获取到弹窗id，无法记录首页登录弹窗弹出, type: {}, popIp: {}", param.getType(), param.getPopUpId());
            return;
        }
        // The user id is passed as text, so 42 becomes "42".
        closeAndIncrementTimes(popId, Objects.toString(param.getUserId()));
    }

    @Data
    public class LoginRewardWindowsExt {
        private BigDecimal reward;
    }
}
