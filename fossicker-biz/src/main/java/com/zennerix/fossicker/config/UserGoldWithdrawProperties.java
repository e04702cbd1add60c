package com.zennerix.fossicker.config;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 提现配置文件
 */
@Data
@Component
@ConfigurationProperties(prefix = "user.gold.withdraw")
public class UserGoldWithdrawProperties {

    /**
     * 需要提现的视频类型
     */
    private List<String> videoType;
}
