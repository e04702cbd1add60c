/*
 * Decides the ad switch for a client from configuration alone: a JSON list of channel and version
 * rules is tried first, then a per-channel map, then one global flag. The JSON is parsed again on
 * every call.
 */
package com.zennerix.fossicker.base.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.base.config.BaseInfoPeroperties;
import com.zennerix.fossicker.base.dto.AdvertisementSwitchInfo;
import com.zennerix.fossicker.base.service.AppService;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppServiceImpl implements AppService {

    private static final Logger log = LoggerFactory.getLogger(AppServiceImpl.class);

    private final BaseInfoPeroperties baseInfoPeroperties;

    @Autowired
    public AppServiceImpl(BaseInfoPeroperties baseInfoPeroperties) {
        this.baseInfoPeroperties = baseInfoPeroperties;
    }

    /**
     * 依次查找：广告开关与版本配置（渠道相同，且未配置版本或包含当前版本）、按渠道的旧开关配置，都没有配置时取华为市场开关
     */
    @Override
    @SuppressWarnings("deprecation")
    public Boolean advertisementSwitch(BasicParam basicParam) {
        // A blank rule string skips straight to the channel map.
        if (StringUtils.isNotBlank(baseInfoPeroperties.getAdvertisementSwitchInfo())) {
            List<AdvertisementSwitchInfo> switchInfos =
                    JSON.parseArray(baseInfoPeroperties.getAdvertisementSwitchInfo(), AdvertisementSwitchInfo.class);
            // First match wins, so list order matters: with rules [{channel c, versions []},
            // {channel c, versions ["2.0"]}] the second is never reached for channel c.
            for (AdvertisementSwitchInfo switchInfo : switchInfos) {
                if (StringUtils.equals(switchInfo.getChannel(), basicParam.getChnl())
                        && (CollectionUtils.isEmpty(switchInfo.getVersions()) || switchInfo.getVersions().contains(basicParam.getCurVer()))) {
                    log.debug("渠道[{}]版本[{}]的广告开关：{}", basicParam.getChnl(), basicParam.getCurVer(), switchInfo.getSwitchStatus());
                    // A matched rule with no status yields false instead of falling through to the
                    // later sources.
                    return Boolean.TRUE.equals(switchInfo.getSwitchStatus());
                }
            }
        }
        // A null channel skips the map lookup; a channel absent from the map gives null and falls
        // to the global flag.
        Boolean channelSwitch = null == basicParam.getChnl() ? null : baseInfoPeroperties.getAdvertisementSwitch().get(basicParam.getChnl());
        if (null != channelSwitch) {
            return channelSwitch;
        }
        return baseInfoPeroperties.isHuaweiSwich();
    }
}
