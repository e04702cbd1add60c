package com.zennerix.fossicker.activity.config;

import java.math.BigDecimal;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 充话费相关配置
 **/
@Component
@ConfigurationProperties(prefix = "activity.config.telephonecharge")
@Data
public class TelephoneChargeConfig {

    /**
     * 使用规则
     */
    private String useRule;

    /**
     * 期限多少个月
     */
    private Integer month = 10;

    /**
     * 金额
     */
    private BigDecimal money = new BigDecimal(10);


}
