/*
 * Keeps the home VIP charge popup away from users whose id already has a value in the cost-list
 * Redis hash, and marks the jump URLs of the entries that remain. preInvoke does that lookup,
 * removes the popup and returns false on a non-blank value, and otherwise falls back to the base
 * check. afterCompletion reads the same hash field again and adds a qt_detain parameter to each
 * granted entry. doClose counts the close when a popup id can be resolved.
 */
package com.zennerix.fossicker.base.service.impl.popup.process.homepage;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.base.service.impl.popup.process.AbstractPopUpWindowsProcess;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 首页vip开通计费弹窗
 */
@PopUpProcess(special = PopUpEnum.PAY_VIP_COST_CHARGE, order = PopUpProcessOrderEn.CUSTOM)
public class VipCostPopUpWindowsProcess extends AbstractPopUpWindowsProcess {

    /**
     * Shared by preInvoke and afterCompletion to read the same hash field keyed by user id.
     */
    private final RedisHashMapAdapter redisHashMapAdapter;

    @Override
    protected boolean preInvoke(FilterPopUpWindowsBO popUpWindows) {
        //1.查询用户是否存在查看通话记录列表
        KeyGenerator key = ActivityRedisKeyConstant.USER_EXIST_COST_LIST.copy();
        String isExistSeeCostDate = redisHashMapAdapter.get(key, popUpWindows.getParam().getUserId().toString(), String.class);
        // Any non-blank stored value counts as a record, whatever it contains.
        if (StringUtils.isNotBlank(isExistSeeCostDate)) {
            remove(popUpWindows, PopUpEnum.PAY_VIP_COST_CHARGE);
            // Returning false after removing PAY_VIP_COST_CHARGE skips the base preInvoke.
            return false;
        }
        return super.preInvoke(popUpWindows);
    }

    /**
     * Left empty, because visibility is settled entirely in preInvoke.
     */
    @Override
    protected void postInvoke(FilterPopUpWindowsBO popUpWindows) {

    }

    @Override
    protected void afterCompletion(FilterPopUpWindowsBO popUpWindows) {
        // 获得当前类所获得的权限； 和po ext手动赋值
        List<CommonPopUpWindowsEntry> commonPopUpWindowsEntryList = (List<CommonPopUpWindowsEntry>) popUpWindows.getParam("CURRENT_PROCESS_SUPPORT_POP_UP_KEY");
        //1.查询用户是否存在查看通话记录列表
        KeyGenerator key = ActivityRedisKeyConstant.USER_EXIST_COST_LIST.copy();
        String isExistSeeCostDate = redisHashMapAdapter.get(key, popUpWindows.getParam().getUserId().toString(), String.class);
        // A record gives qt_detain=0 and no record gives 1; for example, "v?x=2" becomes
        // "v?x=2&qt_detain=1" when the hash has no value for the user.
        commonPopUpWindowsEntryList.forEach(commonPopUpWindowsEntry -> commonPopUpWindowsEntry.setJumpUrl(
                commonPopUpWindowsEntry.getJumpUrl() + "&qt_detain=" + (com.zennerix.newidea.component.tools.StringUtils.isNotBlank(isExistSeeCostDate) ? 0 : 1)));
    }

    @Override
    protected void doClose(PopUpWindowsCloseParam param) {
        Long popId = getPopId(param);
        if (Objects.isNull(popId)) {
            // A missing popup id only produces a warning, so the show count is left unchanged.
            log.warn("未获取到弹窗id，无法记录首页登录弹窗弹出, type: {}, popIp: {}", param.getType(), param.getPopUpId());
            return;
        }
        // Objects.toString turns the user id into its text form, for example 7 becomes "7".
        closeAndIncrementTimes(popId, Objects.toString(param.getUserId()));
    }

    public VipCostPopUpWindowsProcess(RedisHashMapAdapter redisHashMapAdapter) {
        this.redisHashMapAdapter = redisHashMapAdapter;
    }
}
