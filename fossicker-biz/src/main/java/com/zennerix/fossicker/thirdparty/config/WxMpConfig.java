/*
 * Builds two WeChat official-account clients, wxMpService and wxMpService2, each backed by its own
 * Redis-based config storage filled from WechatAccountConfig's first or second credential set.
 * Both storages share the injected RedisStringAdapter and CustomApacheHttpClientBuilder. They stay
 * apart in Redis only because their appIds differ, since WxMpInRedisConfigStorage builds its keys
 * from the appId.
 */
package com.zennerix.fossicker.thirdparty.config;

import com.zennerix.newidea.component.redis.RedisStringAdapter;

import me.chanjar.weixin.mp.api.WxMpConfigStorage;
import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <pre>
 *    创建服务注方式
 * </pre>
 */

@Configuration
public  class WxMpConfig {
   @Autowired
   private   WechatAccountConfig wechatAccountConfig;
   @Autowired
   private   CustomApacheHttpClientBuilder customApacheHttpClientBuilder;

    @Bean
    public WxMpService wxMpService(RedisStringAdapter redisStringAdapter) {
        WxMpService wxMpService = new WxMpServiceImpl();
        // In a @Configuration class Spring intercepts this call and returns the wxConfigProvider
        // singleton, so the service and that bean share one storage object.
        wxMpService.setWxMpConfigStorage(wxConfigProvider(redisStringAdapter));
        return wxMpService;
    }
    @Bean
    public WxMpConfigStorage wxConfigProvider(RedisStringAdapter redisStringAdapter) {
        // setAppId must run before the storage is used, because the override builds the Redis key
        // names from it; a null appId throws NullPointerException there.
        WxMpInMemoryConfigStorage wxConfigProvider = new WxMpInRedisConfigStorage(redisStringAdapter,customApacheHttpClientBuilder);//自己实现

       //WxMpInRedisConfigStorage目的是为了解决reids的access_token的请求，

        wxConfigProvider.setAppId(wechatAccountConfig.getAppId());
        wxConfigProvider.setSecret(wechatAccountConfig.getAppSecret());
        wxConfigProvider.setToken(wechatAccountConfig.getAppToken());
        wxConfigProvider.setAesKey(wechatAccountConfig.getAesKey());
        return wxConfigProvider;
    }
    @Bean
    public WxMpService wxMpService2(RedisStringAdapter redisStringAdapter) {
        WxMpService wxMpService = new WxMpServiceImpl();
        // Same pattern as wxMpService, but wired to the second storage, so its tokens go to keys
        // derived from appId2.
        wxMpService.setWxMpConfigStorage(wxConfigProvider2(redisStringAdapter));
        return wxMpService;
    }
    @Bean
    public WxMpConfigStorage wxConfigProvider2(RedisStringAdapter redisStringAdapter) {
        WxMpInMemoryConfigStorage wxConfigProvider = new WxMpInRedisConfigStorage(redisStringAdapter,customApacheHttpClientBuilder);//自己实现

        //WxMpInRedisConfigStorage目的是为了解决reids的access_token的请求，

        wxConfigProvider.setAppId(wechatAccountConfig.getAppId2());
        wxConfigProvider.setSecret(wechatAccountConfig.getAppSecret2());
        wxConfigProvider.setToken(wechatAccountConfig.getAppToken2());
        wxConfigProvider.setAesKey(wechatAccountConfig.getAesKey2());
        return wxConfigProvider;
    }

}
