package com.zennerix.fossicker.activity.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 新人福利配置
 */
@Data
@Component
@ConfigurationProperties("activity.config.welfare")
public class NewbieWelfareConfig {

    /**
     * 新人福利活动id
     */
    private Integer newbieWelfare = 88000;

}
