/*
 * Checks both directions of the points-mall signing. PointMallService builds a signed store link
 * for a mall item, and it answers a signed balance query with the user's usable gold. The sign
 * helper recomputes the scheme on its own, so the test can verify the link's sign and produce
 * valid and invalid signs for the query. Rows are inserted directly, and the cached mall list is
 * removed from Redis first.
 */
package com.zennerix.fossicker.thirdparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.thirdparty.constant.ThirdpartyRedisConfig;
import com.zennerix.fossicker.thirdparty.model.dto.StoreNeceParam;
import com.zennerix.fossicker.thirdparty.model.dto.UserPointDTO;
import com.zennerix.fossicker.thirdparty.service.PointMallService;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;

/** The points mall opens on a signed link for the user, and asks back for his gold balance with a signed call. */
class PointMallTest extends ThirdpartyTestBase {

    @Autowired
    private PointMallService pointMallService;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Value("${thirdparty.point-mall.app-secret}")
    private String secret;

    /** The mall's signature: the values in key order, then the secret, MD5. */
    private String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // Values are joined with no separator and keys are left out, so the sign depends only on
        // the values and their key order.
        new TreeMap<>(params).values().forEach(text::append);
        return DigestUtils.md5Hex((text + secret).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void mallLinkIsSignedForTheUserAndTheBalanceCallAnswersHisGold() throws Exception {
        // A random user id between 1 and 9 billion, so a repeat run inserts a fresh user_account
        // row.
        long userId = 1_000_000_000L + ThreadLocalRandom.current().nextLong(8_000_000_000L);
        long itemId = System.nanoTime();
        jdbc.update("INSERT INTO user_account (user_id, state, usable_gold, create_time, modify_time) VALUES (?, 1, 1234, NOW(), NOW())", userId);
        jdbc.update("INSERT INTO point_mall (id, name, type, url, status, sort) VALUES (?, '商品', 2, 'https://mall.example/item?id=7', 1, 1)", itemId);
        // Removing the cached list keeps a list cached earlier from hiding the item just inserted.
        redisStringAdapter.remove(ThirdpartyRedisConfig.POINTS_MALL_KEY.copy().appendKey("list"));

        String link = pointMallService.getPointMallById(itemId, userId);
        assertTrue(link.startsWith(stubs + "/point-mall/store?"), link);
        Map<String, String> params = new HashMap<>();
        // Splits after the first ? and each pair at its first =, so an = inside a decoded value
        // such as redirect survives.
        for (String pair : link.substring(link.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], "utf-8"));
        }
        assertEquals(String.valueOf(userId), params.get("appUid"));
        assertEquals("https://mall.example/item?id=7", params.get("redirect"));
        // The sign is taken out before recomputing, since it covers every other parameter.
        String linkSign = params.remove("sign");
        assertEquals(sign(params), linkSign);

        StoreNeceParam ask = new StoreNeceParam();
        ask.setAppUid(String.valueOf(userId));
        ask.setAppKey(params.get("appKey"));
        ask.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // The balance query signs only appUid, appKey and timestamp.
        Map<String, String> signed = new HashMap<>();
        signed.put("appUid", ask.getAppUid());
        signed.put("appKey", ask.getAppKey());
        signed.put("timestamp", ask.getTimestamp());
        ask.setSign(sign(signed));
        UserPointDTO balance = pointMallService.selectJbBalanceByUserId(ask);
        assertEquals("ok", balance.getStatus());
        // Credits is the 1234 usable_gold inserted above, returned as a string.
        assertEquals("1234", balance.getCredits());

        // Replaces every occurrence of the sign's first character with a different letter, so the
        // sign always differs and the query must answer fail.
        ask.setSign(ask.getSign().replace(ask.getSign().charAt(0), ask.getSign().charAt(0) == 'a' ? 'b' : 'a'));
        assertEquals("fail", pointMallService.selectJbBalanceByUserId(ask).getStatus());
    }
}
