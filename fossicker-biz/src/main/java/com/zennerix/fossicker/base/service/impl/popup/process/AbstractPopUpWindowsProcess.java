/*
 * Template for pop-up processors that each handle one pop-up type. doInvoke first checks that a
 * type was set through setProcessSupportPopUp and that the candidate list holds entries of that
 * type, and it stashes those entries in the shared params map. Only then does it run the
 * subclass's postInvoke and the afterCompletion hook. Helpers let subclasses count closes in a
 * per-user Redis hash, count automatic shows in the request's popUpedInfo map, resolve a pop-up
 * ID, and strip their type from the candidates.
 */
package com.zennerix.fossicker.base.service.impl.popup.process;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.bo.UserPopUpedBO;
import com.zennerix.fossicker.base.constant.PopUpRedisConstant;
import com.zennerix.fossicker.base.domain.CommonPopUpWindowsMapper;
import com.zennerix.fossicker.base.entity.CommonPopUpWindows;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.interfacies.ClosePopUp;
import com.zennerix.fossicker.base.service.impl.popup.interfacies.PopUpWindowsProcess;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * 弹窗处理模板类
 */
public abstract class AbstractPopUpWindowsProcess extends AbstractPopUpWindowsInterceptor implements ClosePopUp, PopUpWindowsProcess {

    @Autowired
    protected RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    protected CommonPopUpWindowsMapper commonPopUpWindowsMapper;

    /**
     * Pop-up type this processor handles; it stays null until setProcessSupportPopUp is called,
     * and while it is null every invoke is skipped with a warning.
     */
    protected PopUpEnum currentSupportPopUpKey;

    /**
     * Params key under which preInvoke stores this processor's matching entries; autoClose reads
     * it back and remove clears it.
     */
    protected static final String CURRENT_PROCESS_SUPPORT_POP_UP_KEY = "CURRENT_PROCESS_SUPPORT_POP_UP_KEY";

    @Override
    protected void doInvoke(final FilterPopUpWindowsBO popUpWindows) {
        // When preInvoke returns false nothing else runs, so postInvoke can rely on the matching
        // entries being in params.
        if (preInvoke(popUpWindows)) {
            postInvoke(popUpWindows);
            afterCompletion(popUpWindows);
        }
    }

    protected abstract void postInvoke(final FilterPopUpWindowsBO popUpWindows);

    protected abstract void doClose(final PopUpWindowsCloseParam param);

    /**
     * Empty by default; subclasses may override it to run after postInvoke.
     */
    protected void afterCompletion(final FilterPopUpWindowsBO popUpWindows) {

    }

    @Override
    public void close(final PopUpWindowsCloseParam param) {
        doClose(param);
    }

    @Override
    public void setProcessSupportPopUp(PopUpEnum popUp) {
        this.currentSupportPopUpKey = popUp;
    }

    private boolean didHaveCurrentProcessSupportPopUp(final FilterPopUpWindowsBO popUpWindows, final PopUpEnum popUp) {
        if (CollectionUtils.isEmpty(popUpWindows.getPopUpWindows()) || Objects.isNull(popUp)) {
            return false;
        }
        // Only a non-empty match is stored, so the params entry is left as it was when the list
        // holds none of this type.
        final List<CommonPopUpWindowsEntry> currentSupport = this.getByType(popUpWindows.getPopUpWindows(), popUp);
        if (!CollectionUtils.isEmpty(currentSupport)) {
            popUpWindows.getParams().put(CURRENT_PROCESS_SUPPORT_POP_UP_KEY, currentSupport);
            return true;
        }
        return false;
    }

    private List<CommonPopUpWindowsEntry> getByType(final List<CommonPopUpWindowsEntry> popUpWindows, final PopUpEnum popUp) {
        if (!CollectionUtils.isEmpty(popUpWindows)) {
            return popUpWindows.stream()
                    .filter(p -> Objects.equals(p.getType(), popUp.getType()))
                    .collect(Collectors.toList());
        }
        return Lists.newArrayList();
    }

    protected void closeAndIncrementTimes(final Long popUpId, final String unique) {
        // 当前弹窗关闭
        final KeyGenerator key = PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey(unique);
        // The record lives in a Redis hash under the cache key plus unique, with one field per
        // pop-up ID; the database row is read even when a record exists, but it is only used to
        // build a new one.
        UserPopUpedBO userPopUpedBO = redisHashMapAdapter.get(key, Objects.toString(popUpId), UserPopUpedBO.class);
        final CommonPopUpWindows commonPopUpWindows = commonPopUpWindowsMapper.selectByPrimaryKey(popUpId);
        // The first close of a known pop-up creates a record at 0 that becomes 1 below; an
        // existing record just gets today's date; with neither a record nor a database row nothing
        // is written.
        if (Objects.isNull(userPopUpedBO) && Objects.nonNull(commonPopUpWindows)) {
            userPopUpedBO = new UserPopUpedBO();
            userPopUpedBO.setDay(new Date());
            userPopUpedBO.setTimes(0);
            userPopUpedBO.setPopUpId(popUpId);
            userPopUpedBO.setType(commonPopUpWindows.getType());
            userPopUpedBO.setCategory(commonPopUpWindows.getCategory());
            userPopUpedBO.setFinalClose(Boolean.FALSE);
        } else if (Objects.nonNull(userPopUpedBO)) {
            userPopUpedBO.setDay(new Date());
        } else {
            return;
        }
        // A record with null times restarts at 1, and a stored count of 2 becomes 3.
        userPopUpedBO.setTimes(Objects.isNull(userPopUpedBO.getTimes()) ? 1 : userPopUpedBO.getTimes().intValue() + 1);
        redisHashMapAdapter.put(key, Objects.toString(popUpId), userPopUpedBO);
    }

    /**
     * An explicit pop-up ID wins; otherwise the first row of that type is used, and null comes
     * back when the type has no rows.
     */
    protected Long getPopId(final PopUpWindowsCloseParam param) {
        Long popId;
        if (Objects.nonNull(param.getPopUpId())) {
            popId = param.getPopUpId();
        } else {
            popId = this.getPopIdByType(param.getType());
        }
        return popId;
    }

    protected Long getPopIdByType(final Byte type) {
        final List<CommonPopUpWindows> commonPopUpWindows = commonPopUpWindowsMapper.selectByType(type);
        if (!CollectionUtils.isEmpty(commonPopUpWindows)) {
            return commonPopUpWindows.get(0).getId();
        }
        return null;
    }

    protected void remove(final FilterPopUpWindowsBO popUpWindows, final PopUpEnum popUp) {
        if (!CollectionUtils.isEmpty(popUpWindows.getPopUpWindows()) && !Objects.isNull(popUp)) {
            // Drops every candidate of the given type, not only the entries stored by preInvoke.
            popUpWindows.getPopUpWindows().removeIf(p -> {
                if (Objects.equals(p.getType(), popUp.getType())) {
                    return true;
                }
                return false;
            });
        }
        // The params entry is cleared even when the list is empty or the type is null.
        popUpWindows.getParams().remove(CURRENT_PROCESS_SUPPORT_POP_UP_KEY);
    }

    protected void removeCurrent(final FilterPopUpWindowsBO popUpWindows) {
        this.remove(popUpWindows, this.currentSupportPopUpKey);
    }

    protected void autoClose(final FilterPopUpWindowsBO popUpWindows, Boolean finalClose, int times) {
        // Reads the entries stored by preInvoke, so this only acts after a successful preInvoke
        // and before remove.
        final List<CommonPopUpWindowsEntry> commonPopUpWindowsEntryList = popUpWindows.getParam(CURRENT_PROCESS_SUPPORT_POP_UP_KEY);
        if (!CollectionUtils.isEmpty(commonPopUpWindowsEntryList)) {
            commonPopUpWindowsEntryList.forEach(p -> {
                String key = Objects.toString(p.getId());
                UserPopUpedBO userPopUpedBO = popUpWindows.getPopUpedInfo().get(key);
                if (Objects.isNull(userPopUpedBO)) {
                    userPopUpedBO = new UserPopUpedBO();
                    userPopUpedBO.setDay(new Date());
                    userPopUpedBO.setTimes(0);
                    userPopUpedBO.setPopUpId(p.getId());
                    userPopUpedBO.setType(p.getType());
                    userPopUpedBO.setCategory(p.getCategory());
                    // finalClose only applies to newly created records; an existing record keeps
                    // its flag.
                    userPopUpedBO.setFinalClose(finalClose);
                    popUpWindows.getPopUpedInfo().put(key, userPopUpedBO);
                } else {
                    userPopUpedBO.setDay(new Date());
                }
                // Adds times to the count in the popUpedInfo map, so 2 plus times 1 gives 3;
                // nothing is written to Redis here.
                userPopUpedBO.setTimes(Objects.isNull(userPopUpedBO.getTimes()) ? times : userPopUpedBO.getTimes().intValue() + times);
            });
        }
    }

    protected boolean preInvoke(final FilterPopUpWindowsBO popUpWindows) {
        if (Objects.isNull(currentSupportPopUpKey)) {
            log.warn("当前处理类: {} 没有设置好支持的弹窗类型", this.getClass());
            return false;
        }
        return didHaveCurrentProcessSupportPopUp(popUpWindows, currentSupportPopUpKey);
    }
}
