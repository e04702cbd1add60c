/*
 * Drops candidate pop-ups whose version rule excludes the client's current version. Each entry's
 * version JSON is parsed into a VersionExclusion, and its type picks the rule: a comparison
 * against one specified version, or a check for membership in a version list. Missing or
 * incomplete data and unknown rule types leave the pop-up in place. Dropped entries are removed
 * from the shared list after the stream finishes.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 版本过滤器
 *
 */
@PopUpProcess
public class VersionPopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor {

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows) {
        final List<CommonPopUpWindowsEntry> removeList = popUpWindows.getPopUpWindows().stream()
                .filter(p -> {
                    /*
                    没有当前版本信息或者配置的版本为空, 不过滤
                     */
                    if (StringUtils.isBlank(p.getVersionJson()) || StringUtils.isBlank(popUpWindows.getParam().getCurVer())) {
                        return false;
                    }
                    final VersionExclusion versionExclusion = JSON.parseObject(p.getVersionJson(), VersionExclusion.class);
                    if (Objects.isNull(versionExclusion) || Objects.isNull(versionExclusion.getType())) {
                        return false;
                    }
                    switch (versionExclusion.getType()) {
                        case 1:
                            if (StringUtils.isBlank(versionExclusion.getSpecifiedVersion())) {
                                return false;
                            }
                            // Type 1 drops the pop-up when compareVersion of the current version
                            // against the specified one is positive, and type 2 drops it when the
                            // result is negative, so an equal version is kept under both.
                            return com.zennerix.newidea.component.tools.StringUtils.compareVersion(popUpWindows.getParam().getCurVer(), versionExclusion.getSpecifiedVersion()) > 0;
                        case 2:
                            if (StringUtils.isBlank(versionExclusion.getSpecifiedVersion())) {
                                return false;
                            }
                            return com.zennerix.newidea.component.tools.StringUtils.compareVersion(popUpWindows.getParam().getCurVer(), versionExclusion.getSpecifiedVersion()) < 0;
                        case 3:
                            if (CollectionUtils.isEmpty(versionExclusion.getContainVersions())) {
                                return false;
                            }
                            // Type 3 keeps the pop-up only for listed versions, so a list of just
                            // "2.1.0" drops it for "2.2.0"; type 4 drops it for listed versions.
                            // Matching is exact string equality.
                            return !versionExclusion.getContainVersions().contains(popUpWindows.getParam().getCurVer());
                        case 4:
                            if (CollectionUtils.isEmpty(versionExclusion.getContainVersions())) {
                                return false;
                            }
                            return versionExclusion.getContainVersions().contains(popUpWindows.getParam().getCurVer());
                        default:
                            return false;
                    }
                })
                .peek(p -> {
                    if (log.isDebugEnabled()) {
                        log.debug("版本过滤器, 过滤弹窗: {}, 当前版本: {}, 配置的版本信息: {}", p.getName(), popUpWindows.getParam().getCurVer(), p.getVersionJson());
                    }
                })
                .collect(Collectors.toList());
        // removeAll goes by equals, so entries equal to a dropped one are removed as well.
        popUpWindows.getPopUpWindows().removeAll(removeList);
    }

}
