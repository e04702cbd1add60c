/*
 * Binds settings under the base.config prefix into one Spring bean of order links, server host,
 * point-report address and version, and market and advertisement switches.
 */
package com.zennerix.fossicker.base.config;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Unset properties stay null, huaweiSwich stays false and advertisementSwitch stays an empty map.
 */
@Data
@ConfigurationProperties(prefix = "base.config")
@Component
public class BaseInfoPeroperties {
	/*分享下单链接*/
	private String shareCommodityUrl;
	/*卷下单链接*/
	private String ticketCommodityUrl;
	/*新的服务地址*/
	private String serverHost;
	/*打点上报*/
	private String reportPointUrl;
	/*打点上报版本*/
	private String reportPointVersion;
	/*华为市场开关*/
	private boolean huaweiSwich;
	/*广告开关，弃用*/
	@Deprecated
	private Map<String,Boolean> advertisementSwitch = Maps.newHashMap();
	/*广告开关与版本开关*/
	private String advertisementSwitchInfo;
}
