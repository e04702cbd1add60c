/*
 * Builds share links for goods by adding query parameters to configured base URLs, then shortens
 * any URL to serverHost + "/r/" + code. The code comes from StringUtils.longToString on the URL's
 * hashCode. getDiffCode stores code to URL in Redis and resolves collisions by appending "1" until
 * the code is free or already maps to the same URL. Every public method passes expired = true, so
 * new mappings get a TTL.
 */
package com.zennerix.fossicker.base.service.impl;

import com.zennerix.fossicker.base.config.BaseInfoPeroperties;
import com.zennerix.fossicker.base.param.CommodityShareParam;
import com.zennerix.fossicker.base.service.ShortLinkService;
import com.zennerix.fossicker.common.constant.BaseRedisKey;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShortLinkServiceImpl implements ShortLinkService {

    /**
     * Stored mappings are keyed under BaseRedisKey.COMMODITY_SHARE_URL plus the code; the redirect
     * side is expected to read the same keys.
     */
    private static final Logger log = LoggerFactory.getLogger(ShortLinkServiceImpl.class);

    private final BaseInfoPeroperties baseInfoPeroperties;
    /**
     * 短链接的资源标识
     */
    private static final String REDIRECT = "r";
    private final RedisStringAdapter redisStringAdapter;

    @Autowired
    public ShortLinkServiceImpl(BaseInfoPeroperties baseInfoPeroperties, RedisStringAdapter redisStringAdapter) {
        this.baseInfoPeroperties = baseInfoPeroperties;
        this.redisStringAdapter = redisStringAdapter;
    }

    @Override
    public String getCommodityShareShortLink(CommodityShareParam commodityShareParam) {
        log.debug("生成分享链接，请求参数[{}]", commodityShareParam);
        String shareBaseUrl = baseInfoPeroperties.getShareCommodityUrl();
        shareBaseUrl = assembleShareCommodityUrl(shareBaseUrl, commodityShareParam);
        return this.getShortUrl(shareBaseUrl, true);
    }

    @Override
    public String getCommodityTicketShortLink(CommodityShareParam commodityShareParam) {
        String shareBaseUrl = baseInfoPeroperties.getTicketCommodityUrl();
        shareBaseUrl = assembleShareCommodityUrl(shareBaseUrl, commodityShareParam);
        return getShortUrl(shareBaseUrl, true);
    }

    @Override
    public String generateShortUrl(String url) {
        return getShortUrl(url, true);
    }

    /**
     * Only goodsId is set, so the link carries no user or relation parameter.
     */
    @Override
    public String getGoodsShortLink(Long goodsId) {
        CommodityShareParam commodityShareParam = new CommodityShareParam();
        commodityShareParam.setGoodsId(goodsId);
        return this.getCommodityShareShortLink(commodityShareParam);
    }

    private String assembleShareCommodityUrl(String baseUrl, CommodityShareParam commodityShareParam) {
        // Parameters are appended straight after baseUrl, so the configured URL must already end
        // where a query starts. Example: goodsId 5 and shareUserId 7 give base +
        // "goodsId=5&userId=7"; with goodsId null the result starts with "&userId=7".
        StringBuilder stringBuilder = new StringBuilder(baseUrl);
        if (null != commodityShareParam.getGoodsId()) {
            stringBuilder.append("goodsId=").append(commodityShareParam.getGoodsId().toString());
        }
        if (null != commodityShareParam.getShareUserId()) {
            stringBuilder.append("&userId=").append(commodityShareParam.getShareUserId().toString());
        }
        if (null != commodityShareParam.getRelationId()) {
            stringBuilder.append("&relationId=").append(commodityShareParam.getRelationId());
        }
        return stringBuilder.toString();
    }

    /**
     * 生成短链接
     *
     * @param url
     * @param expired 是否会过期
     * @return
     */
    private String getShortUrl(String url, boolean expired) {
        log.debug("长链转短链，原始链接为[{}]，是否会过期[{}]", url, expired);
        // Equal URLs always give the same hashCode and so the same starting code, which lets
        // repeat requests reuse one stored mapping.
        String shortCode = StringUtils.longToString(url.hashCode());
        StringBuilder sortUrl = new StringBuilder();
        sortUrl.append(baseInfoPeroperties.getServerHost())
                .append("/").append(REDIRECT)
                .append("/");
        sortUrl.append(this.getDiffCode(shortCode, url, expired));
        log.debug("长链转短链完成，原始链接为[{}]，转化后的短链为[{}]，是否会过期[{}]", url, sortUrl, expired);
        return sortUrl.toString();
    }

    /**
     * synchronized stops two callers in this instance from claiming the same code between the read
     * and the set.
     */
    private synchronized String getDiffCode(String shortCode, String sourceUrl, boolean expired) {
        KeyGenerator shortLinkKey = BaseRedisKey.COMMODITY_SHARE_URL.copy().appendKey(shortCode);
        String cacheUrl = redisStringAdapter.get(shortLinkKey, String.class);
        if (null != cacheUrl) {
            // A hit for the same URL returns the code without calling set, so the original expiry
            // is not extended.
            if (StringUtils.equals(cacheUrl, sourceUrl)) {
                return shortCode;
            } else {
                /**
                 * 短链编码冲突时追加字符重新生成
                 */
                log.info("短链已经存在，短链编码:[{}],缓存链接:[{}],原始链接:[{}]", shortCode, cacheUrl, sourceUrl);
                // Example: if code "x" holds another URL, "x1" is tried, then "x11", until a free
                // or matching code is found.
                return this.getDiffCode(shortCode + "1", sourceUrl, expired);
            }
        } else {
            if (expired) {
                /**
                 * 有效期30天
                 */
                redisStringAdapter.set(shortLinkKey, sourceUrl, 2592000L);
            } else {
                // Without an expiry argument the mapping stays until removed; no public method
                // here takes this branch.
                redisStringAdapter.set(shortLinkKey, sourceUrl);
            }
            return shortCode;
        }


    }
}
