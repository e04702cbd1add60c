/*
 * Walks the popups in their current order and drops any popup excluded by one already kept, so an
 * earlier popup wins over a later one it excludes; a dropped popup's own exclusions never apply.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 互斥过滤器：按展示顺序，保留下来的弹窗排除与其互斥的其他弹窗（互斥的弹窗类型、弹窗id或弹窗分类，三个列表都生效，type不参与判断）
 */
@PopUpProcess(order = PopUpProcessOrderEn.EXCLUSION)
public class ExclusionPopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor {

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows) {
        List<CommonPopUpWindowsEntry> kept = new ArrayList<>();
        // Iterates a copy because removing from the list being looped would fail.
        for (CommonPopUpWindowsEntry entry : new ArrayList<>(popUpWindows.getPopUpWindows())) {
            // Example: A excludes type 3 and B has type 3, so B is removed; a later C not excluded
            // by A stays, and its exclusions then apply.
            if (kept.stream().anyMatch(k -> excludes(k, entry))) {
                if (log.isDebugEnabled()) {
                    log.debug("互斥过滤器，过滤弹窗: {}", entry.getName());
                }
                popUpWindows.getPopUpWindows().remove(entry);
            } else {
                kept.add(entry);
            }
        }
    }

    private boolean excludes(CommonPopUpWindowsEntry shown, CommonPopUpWindowsEntry other) {
        if (StringUtils.isBlank(shown.getExclusionJson())) {
            return false;
        }
        // The rule JSON is parsed again for each pair checked; a null parse result excludes
        // nothing.
        Exclusion exclusion = JSON.parseObject(shown.getExclusionJson(), Exclusion.class);
        if (Objects.isNull(exclusion)) {
            return false;
        }
        // A match in any one of the three lists is enough; a null type or category skips that
        // list, and type and category are compared as ints.
        return contains(exclusion.getExclusionPopUpIds(), other.getId())
                || (Objects.nonNull(other.getType()) && contains(exclusion.getExclusionPopUpTypes(), other.getType().intValue()))
                || (Objects.nonNull(other.getCategory()) && contains(exclusion.getExclusionCategories(), other.getCategory().intValue()));
    }

    /**
     * A null or empty list matches nothing.
     */
    private static <T> boolean contains(List<T> list, T value) {
        return !CollectionUtils.isEmpty(list) && list.contains(value);
    }
}
