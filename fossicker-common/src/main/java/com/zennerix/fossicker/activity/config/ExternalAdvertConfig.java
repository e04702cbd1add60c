package com.zennerix.fossicker.activity.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from activity.config.external. The two flags are primitives, so they are false when not
 * configured, while the URLs and keys stay null.
 */
@Data
@Component
@ConfigurationProperties("activity.config.external")
public class ExternalAdvertConfig {

    //奖励乐享申请APIkey
    private String appSecret;

    //channel标识
    private String channel;

    //申请奖励乐享广告参数
    private String swlhApiUrl;

    //是否使用外部商务联盟 true : 是  false：否
    private boolean externalSwlhFlag;

    //是否使用第三方广告 true : 是  false：否
    private boolean externalTjgFlag;

    //查询奖励乐享广告总数
    private String swlhTotalUrl;

    //查询天媒广告总数
    private String tjgTotalUrl;



}
