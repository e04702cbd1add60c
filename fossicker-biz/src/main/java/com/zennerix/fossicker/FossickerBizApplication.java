/*
 * Boots the business application from this package. Declaring @ComponentScan replaces the scan
 * built into @SpringBootApplication, so Spring Boot's TypeExcludeFilter and
 * AutoConfigurationExcludeFilter are restated here. The regex filter then keeps every class under
 * com.zennerix.fossicker.admin out of this context.
 */
package com.zennerix.fossicker;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * fossicker-biz：除后台管理外的全部业务（活动、基础、商品、消息、订单、第三方、用户）
 */
@SpringBootApplication
@ComponentScan(basePackages = {"com.zennerix.fossicker", "com.zennerix.newidea.component", "com.zennerix.component"},
        excludeFilters = {@ComponentScan.Filter(type = FilterType.CUSTOM, classes = {TypeExcludeFilter.class, AutoConfigurationExcludeFilter.class}),
                @ComponentScan.Filter(type = FilterType.REGEX, pattern = "com\\.zennerix\\.fossicker\\.admin\\..*")})
@EnableFeignClients(basePackages = "com.zennerix.fossicker")
@EnableAsync(proxyTargetClass = true)
@EnableRetry
public class FossickerBizApplication {

    // Feign clients are found under com.zennerix.fossicker. @Async methods run through class-based
    // proxies, and @Retryable handling is switched on.
    public static void main(String[] args) {
        SpringApplication.run(FossickerBizApplication.class, args);
    }
}
