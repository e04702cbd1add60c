/*
 * Answers version questions from stored channel version rows: getVersion builds on getNewversion
 * and then compares versions, while getAuditStatus reads a separate row matched by platform and
 * current version.
 */
package com.zennerix.fossicker.base.service.impl;

import com.zennerix.fossicker.base.domain.AppVersionMapper;
import com.zennerix.fossicker.base.entity.AppChannelVersion;
import com.zennerix.fossicker.base.facade.param.AppVersionParam;
import com.zennerix.fossicker.base.facade.vo.AppChannelVersionVO;
import com.zennerix.fossicker.base.service.AppVersionService;
import com.zennerix.newidea.component.tools.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * App版本服务：版本检查和提包状态，也作为其他模块的版本门面
 */
@Service
public class AppVersionServiceImpl implements AppVersionService {

    private static final Logger log = LoggerFactory.getLogger(AppVersionServiceImpl.class);

    private final AppVersionMapper appVersionMapper;

    @Autowired
    public AppVersionServiceImpl(AppVersionMapper appVersionMapper) {
        this.appVersionMapper = appVersionMapper;
    }

    @Override
    public AppChannelVersionVO getVersion(AppVersionParam param) {
        // Latest row for the client's platform and channel; null when none is stored.
        AppChannelVersionVO newVersion = this.getNewversion(param);
        // 客户端版本低于最新版本时才提示更新
        if (null == newVersion || StringUtils.compareVersion(param.getCurVer(), newVersion.getVersion()) >= 0) {
            // Reached with no stored version or when compareVersion is zero or positive, meaning
            // the client is on or past the latest; only a negative result returns the version.
            log.debug("客户端无需更新，请求参数：{}", param);
            return null;
        }
        return newVersion;
    }

    @Override
    public AppChannelVersionVO getNewversion(AppVersionParam appVersionParam) {
        AppChannelVersion appChannelVersion = appVersionMapper.getNewversionInfo(appVersionParam.getPlatform(), appVersionParam.getChnl());
        if (null == appChannelVersion) {
            return null;
        }
        AppChannelVersionVO appChannelVersionVO = new AppChannelVersionVO();
        // Copies by matching property names, so only fields sharing a name and compatible type
        // with the row are filled; the rest stay null.
        BeanUtils.copyProperties(appChannelVersion, appChannelVersionVO);
        return appChannelVersionVO;
    }

    @Override
    public Boolean getAuditStatus(AppVersionParam param) {
        AppChannelVersion appChannelVersion = appVersionMapper.getEnableAppVersionByMobileTypeAndVersion(param.getPlatform(), param.getCurVer());
        // A missing row or a null or false audit flag both mean not in review.
        return null != appChannelVersion && Boolean.TRUE.equals(appChannelVersion.getAuditStatus());
    }
}
