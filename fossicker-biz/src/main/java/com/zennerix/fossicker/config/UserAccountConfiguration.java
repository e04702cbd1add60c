/*
 * Declares three account-related beans: a ShardPlugin that routes the user_gold_flow table through
 * UserIdStrategy, a retry listener that only logs failed attempts, and a four-thread scheduled
 * executor. The container shuts the executor down when the context closes.
 */
package com.zennerix.fossicker.config;

import com.google.code.shardbatis.plugin.ShardPlugin;
import com.google.code.shardbatis.strategy.ShardStrategy;
import com.zennerix.fossicker.sharding.strategy.UserIdStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.retry.RetryCallback;
import org.springframework.retry.RetryContext;
import org.springframework.retry.RetryListener;
import org.springframework.retry.listener.RetryListenerSupport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 账户相关的基础组件：金币流水分表、账户业务重试监听、账户事务的调度线程池
 */
@Configuration
public class UserAccountConfiguration {

    private static final Logger log = LoggerFactory.getLogger(UserAccountConfiguration.class);

    /**
     * 金币流水按 userId % 10 分为 user_gold_flow_0..9
     */
    @Bean
    public ShardPlugin shardPlugin() {
        Map<String, ShardStrategy> strategies = new HashMap<>();
        // The key is the logical table name used in the SQL statements. Tables missing from this
        // map get no shard strategy.
        strategies.put("user_gold_flow", new UserIdStrategy());
        return new ShardPlugin(strategies);
    }

    /**
     * 账户业务处理（AbstractAccountBusinessHandler.handle）每次重试时记录日志
     */
    @Bean("accountBusinessRetryListener")
    public RetryListener accountBusinessRetryListener() {
        return new RetryListenerSupport() {
            @Override
            public <T, E extends Throwable> void onError(RetryContext context, RetryCallback<T, E> callback, Throwable throwable) {
                // Spring Retry has already counted the failed attempt when onError runs, so the
                // first failure logs 1. Only the exception message is logged, not the stack trace.
                log.warn("账户业务处理第{}次失败: {}", context.getRetryCount(), throwable.getMessage());
            }
        };
    }

    /**
     * On context close, shutdown stops new submissions. By default, tasks already scheduled with a
     * delay still run.
     */
    @Bean(destroyMethod = "shutdown")
    public ScheduledThreadPoolExecutor scheduledThreadPoolExecutor() {
        return new ScheduledThreadPoolExecutor(4);
    }
}
