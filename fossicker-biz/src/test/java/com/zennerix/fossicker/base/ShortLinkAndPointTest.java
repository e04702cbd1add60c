/*
 * Checks short-link generation and tracking-point reporting end to end through the running
 * program. Link routes are called through mockMvc, and each returned short link is turned back
 * into its long URL by reading the Redis entry keyed by the code after the host's "/r/" path. One
 * test plants a Redis entry first, to show how a code already held by another URL is resolved. The
 * point test sends through the facade, then polls the received-point list under stubs.base-url
 * until its own uid appears.
 */
package com.zennerix.fossicker.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.fossicker.base.config.BaseInfoPeroperties;
import com.zennerix.fossicker.base.facade.PointReportFacadeService;
import com.zennerix.fossicker.base.facade.param.PointParam;
import com.zennerix.fossicker.base.facade.service.ShortLinkFacadeService;
import com.zennerix.fossicker.common.constant.BaseRedisKey;
import com.zennerix.fossicker.vo.BasicParam;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.client.RestTemplate;

/** Short links in Redis and tracking points sent to the collector. */
class ShortLinkAndPointTest extends BaseAreaTest {

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private BaseInfoPeroperties baseInfoPeroperties;

    @Autowired
    private ShortLinkFacadeService shortLinkFacadeService;

    @Autowired
    private PointReportFacadeService pointReportFacadeService;

    @Value("${stubs.base-url}")
    private String stubs;

    private final ObjectMapper json = new ObjectMapper();

    private String longUrl(String shortLink) {
        String prefix = baseInfoPeroperties.getServerHost() + "/r/";
        assertTrue(shortLink.startsWith(prefix), shortLink);
        return redis.opsForValue().get(BaseRedisKey.COMMODITY_SHARE_URL.copy().appendKey(shortLink.substring(prefix.length())).gen());
    }

    /**
     * Params come as name/value pairs, so an odd count fails with an index error; the JSON body's
     * "result" field is returned as text.
     */
    private String result(String path, String... params) throws Exception {
        MockHttpServletRequestBuilder request = get(path);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return json.readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsString()).get("result").asText();
    }

    @Test
    void commodityShareLinkStoresTheShareUrlFor30Days() throws Exception {
        // A nanoTime-based id keeps this run's share URL apart from earlier ones.
        String goodsId = String.valueOf(System.nanoTime());
        String link = result("/base/link/commodity", "goodsId", goodsId, "shareUserId", "7", "relationId", "r1");
        assertEquals(baseInfoPeroperties.getShareCommodityUrl() + "goodsId=" + goodsId + "&userId=7&relationId=r1", longUrl(link));
        String key = BaseRedisKey.COMMODITY_SHARE_URL.copy().appendKey(link.substring(link.lastIndexOf('/') + 1)).gen();
        // getExpire answers in seconds; 2592000 is 30 × 24 × 3600, and the 60-second margin allows
        // for the time passed since the key was written.
        long ttl = redis.getExpire(key);
        assertTrue(ttl > 2592000L - 60 && ttl <= 2592000L, "ttl " + ttl);
    }

    @Test
    void sameUrlGivesSameCodeAndAClashAppendsOne() throws Exception {
        String url = "http://example.test/p?id=" + unique();
        String first = result("/base/link/generate", "url", url);
        // The same URL must give the same link, so the code depends only on the URL.
        assertEquals(first, result("/base/link/generate", "url", url));
        assertEquals(url, longUrl(first));
        // a different URL already holds the code of this one
        String other = "http://example.test/q?id=" + unique();
        // The entry is planted under the code the service would derive for other, but it holds a
        // different URL; it expires after 60 seconds so it cannot linger.
        String clashKey = BaseRedisKey.COMMODITY_SHARE_URL.copy().appendKey(codeOf(other)).gen();
        redis.opsForValue().set(clashKey, url, 60, TimeUnit.SECONDS);
        String clashed = result("/base/link/generate", "url", other);
        // With the plain code taken by another URL, the service is expected to append "1" and
        // store other under the new code.
        assertEquals(codeOf(other) + "1", clashed.substring(clashed.lastIndexOf('/') + 1));
        assertEquals(other, longUrl(clashed));
    }

    /**
     * Mirrors the code derivation the test expects from the service: the URL's String.hashCode
     * passed to longToString.
     */
    private static String codeOf(String url) {
        return com.zennerix.newidea.component.tools.StringUtils.longToString(url.hashCode());
    }

    @Test
    void goodsShortLinkFacadeLinksTheGoodsSharePage() {
        long goodsId = System.nanoTime();
        assertEquals(baseInfoPeroperties.getShareCommodityUrl() + "goodsId=" + goodsId, longUrl(shortLinkFacadeService.getGoodsShortLink(goodsId)));
    }

    @Test
    void pointReportSendsClientFieldsEventAndKeysToTheCollector() throws Exception {
        // A unique uid lets the test pick its own report out of everything the collector has
        // received.
        String uid = unique();
        BasicParam basicParam = new BasicParam();
        basicParam.setPlatform(1);
        basicParam.setCurVer("1.4.0");
        basicParam.setChnl("huawei");
        basicParam.setDevcId("123");
        pointReportFacadeService.add(PointParam.build(basicParam).e("1002").ev("106").put("uid", uid).put("iid", "9"));
        JsonNode report = null;
        // The report may arrive after add returns, so the received list is read up to 50 times at
        // 100 ms intervals, about five seconds in all. If nothing matches, report stays null and
        // the first assertion below fails.
        for (int i = 0; i < 50 && report == null; i++) {
            Thread.sleep(100);
            for (JsonNode node : json.readTree(new RestTemplate().getForObject(stubs + "/received/point", String.class))) {
                if (uid.equals(node.path("uid").asText())) {
                    report = node;
                }
            }
        }
        assertEquals("1002", report.get("e").asText());
        assertEquals("106", report.get("ev").asText());
        assertEquals("9", report.get("iid").asText());
        // The numeric platform 1 is compared as the text "1". "v" must equal the configured report
        // version, which the test never set on the param.
        assertEquals("1", report.get("platform").asText());
        assertEquals("huawei", report.get("chnl").asText());
        assertEquals("123", report.get("devcId").asText());
        assertEquals(baseInfoPeroperties.getReportPointVersion(), report.get("v").asText());
    }
}
