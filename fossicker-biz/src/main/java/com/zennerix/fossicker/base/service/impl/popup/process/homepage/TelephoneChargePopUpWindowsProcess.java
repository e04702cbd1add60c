/*
 * Hides the call charge popup from users who already have a record in the cost-list Redis hash,
 * and tags the jump URL of the entries that are shown. preInvoke looks up the user id field in
 * that hash: a non-blank value removes the popup and returns false, and otherwise the base check
 * decides. postInvoke does nothing. afterCompletion repeats the lookup and appends a qt_detain
 * flag to every granted entry's jump URL, and doClose records the close and raises the show count.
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
 * 开启通话计费弹窗
 */
@PopUpProcess(special = PopUpEnum.TELEPHONE_CHARGE, order = PopUpProcessOrderEn.CUSTOM)
public class TelephoneChargePopUpWindowsProcess extends AbstractPopUpWindowsProcess {

    /**
     * Source of the per-user cost-list record, which is read in both preInvoke and
     * afterCompletion.
     */
    private final RedisHashMapAdapter redisHashMapAdapter;

    @Override
    protected boolean preInvoke(FilterPopUpWindowsBO popUpWindows) {
        //1.查询用户是否存在查看通话记录列表
        KeyGenerator key = ActivityRedisKeyConstant.USER_EXIST_COST_LIST.copy();
        // The stored value is only tested for blankness; its content is never parsed.
        String isExistSeeCostDate = redisHashMapAdapter.get(key, popUpWindows.getParam().getUserId().toString(), String.class);
        if (StringUtils.isNotBlank(isExistSeeCostDate)) {
            remove(popUpWindows, PopUpEnum.TELEPHONE_CHARGE);
            // Returning false right after remove means the base preInvoke is skipped for this
            // user.
            return false;
        }
        return super.preInvoke(popUpWindows);
    }

    /**
     * No extra filtering here, because the cost-list check in preInvoke already decides
     * visibility.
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
        // The flag is 0 when a record exists and 1 when it does not; for example, a jump URL
        // "p?a=1" with no record becomes "p?a=1&qt_detain=1".
        commonPopUpWindowsEntryList.forEach(commonPopUpWindowsEntry -> commonPopUpWindowsEntry.setJumpUrl(
                commonPopUpWindowsEntry.getJumpUrl() + "&qt_detain=" + (com.zennerix.newidea.component.tools.StringUtils.isNotBlank(isExistSeeCostDate) ? 0 : 1)));
    }

    @Override
    protected void doClose(PopUpWindowsCloseParam param) {
        Long popId = getPopId(param);
        // With no popup id the close is logged and nothing is counted.
        if (Objects.isNull(popId)) {
            log.warn("未获取到弹窗id，无法记录首页登录弹窗弹出, type: {}, popIp: {}", param.getType(), param.getPopUpId());
            return;
        }
        // The user id is passed as text, so 42 becomes "42".
        closeAndIncrementTimes(popId, Objects.toString(param.getUserId()));
    }

    public TelephoneChargePopUpWindowsProcess(RedisHashMapAdapter redisHashMapAdapter) {
        this.redisHashMapAdapter = redisHashMapAdapter;
    }
}
