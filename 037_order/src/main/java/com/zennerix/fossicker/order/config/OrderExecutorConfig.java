package com.zennerix.fossicker.order.config;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 订单延迟任务使用的线程池（拉单未取得锁时延迟重试）
 */
@Configuration
public class OrderExecutorConfig {

    @Bean(destroyMethod = "shutdown")
    public ScheduledThreadPoolExecutor scheduledThreadPoolExecutor() {
        return new ScheduledThreadPoolExecutor(2);
    }
}
