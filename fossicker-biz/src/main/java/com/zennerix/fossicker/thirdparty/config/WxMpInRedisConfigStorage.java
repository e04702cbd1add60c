/*
 * Keeps WeChat access tokens and tickets in Redis instead of in memory, so they expire through
 * Redis key TTLs and can be shared by processes using the same Redis. setAppId turns the appId
 * into three key names, and getWxMpKey prefixes them with RedisKey.WEIXIN_KEY. The get, expired
 * and update methods then read, test and write those keys.
 */
package com.zennerix.fossicker.thirdparty.config;

import com.zennerix.fossicker.thirdparty.common.constant.RedisKey;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.enums.TicketType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于Redis实现的配置存储.
 */
public class WxMpInRedisConfigStorage extends WxMpInMemoryConfigStorage {
    private static final String ACCESS_TOKEN_KEY = "wechat_access_token_";//redis key

    private static final String JSAPI_TICKET_KEY =  "wechat_jsapi_ticket_";

    private static final String CARDAPI_TICKET_KEY = "wechat_cardapi_ticket_";

    private static final Logger logger = LoggerFactory.getLogger(WxMpInRedisConfigStorage.class);

    /**
     * Redis的Key操作
     */
    private RedisStringAdapter redisStringAdapter;
    /**
     * accessToken的key
     */
    private String accessTokenKey;
    /**
     * ticketToken的key
     */
    private String jsapiTicketKey;
    /**
     * cardapiToken的key
     */
    private String cardapiTicketKey;

    private CustomApacheHttpClientBuilder customApacheHttpClientBuilder;


    /**
     * 使用自己的ApacheHttpClientBuilder.
     */
    public WxMpInRedisConfigStorage(RedisStringAdapter redisStringAdapter, CustomApacheHttpClientBuilder customApacheHttpClientBuilder) {
        this.redisStringAdapter = redisStringAdapter;
        this.customApacheHttpClientBuilder =  customApacheHttpClientBuilder;
        // Hands the builder to the base storage, which is where the library reads the HTTP client
        // builder from.
        this.setApacheHttpClientBuilder(customApacheHttpClientBuilder);
    }


    @Override
    public void setAppId(String appId) {
        super.setAppId(appId);
        // For appId "wx1" the access-token key becomes "wechat_access_token_wx1"; the two ticket
        // keys follow the same pattern.
        this.accessTokenKey = ACCESS_TOKEN_KEY.concat(appId);
        this.jsapiTicketKey = JSAPI_TICKET_KEY.concat(appId);
        this.cardapiTicketKey = CARDAPI_TICKET_KEY.concat(appId);
    }

    /**
     * 得到完整的key.
     */
    private KeyGenerator getWxMpKey(String key) {
        return RedisKey.WEIXIN_KEY.copy().appendKey(key);
    }

    private String getTicketKey(TicketType type) {
        // WX_CARD tickets use the card key; every other ticket type shares the jsapi key.
        return type == TicketType.WX_CARD ? this.cardapiTicketKey : this.jsapiTicketKey;
    }

    public String getAccessToken() {
        return redisStringAdapter.getString(getWxMpKey(this.accessTokenKey));
    }
    @Override
    public void expireAccessToken() {
        // Deleting the Redis key makes isAccessTokenExpired report true from then on.
        redisStringAdapter.remove(getWxMpKey(this.accessTokenKey));
        super.expireAccessToken();
    }

    /**
     * A token counts as expired exactly when its key is absent, so expiry rests entirely on the
     * TTL set in updateAccessToken.
     */
    public boolean isAccessTokenExpired() {

        //accessToke的过期，让reids自己判断
        return !redisStringAdapter.hasKey(getWxMpKey(this.accessTokenKey));
    }

    public synchronized void updateAccessToken(String accessToken, int expiresInSeconds) {

        // The TTL is cut by 200 seconds so Redis drops the token before WeChat does: a 7200-second
        // token is kept for 7000 seconds.
        redisStringAdapter.set(getWxMpKey(this.accessTokenKey), accessToken, expiresInSeconds - 200);
    }


    public String getTicket(TicketType ticketType) {
        String jsapiTicket = redisStringAdapter.getString(getWxMpKey(getTicketKey(ticketType)));
            logger.debug("[微信的票据:{}]", jsapiTicket);
            return jsapiTicket;
    }

    public boolean isTicketExpired(TicketType ticketType) {

        logger.debug("[微信js的key:{}是否过期]", getWxMpKey(getTicketKey(ticketType)));

        // Like the access token, a ticket counts as expired only when its Redis key is gone.
        return !redisStringAdapter.hasKey(getWxMpKey(getTicketKey(ticketType)));
    }

    public synchronized void updateTicket(TicketType type, String ticket, int expiresInSeconds) {
        logger.debug("[微信js的key:{},票据：{}, 过期时间: {}]", getWxMpKey(getTicketKey(type)),ticket, expiresInSeconds - 200);
        redisStringAdapter.set(
                getWxMpKey(getTicketKey(type)),
                ticket,
                expiresInSeconds - 200
        );
    }

}
