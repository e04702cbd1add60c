package com.zennerix.fossicker.order;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/** The started program against MariaDB, Redis and the stand-in server; orders get unique numbers and time slots. */
@SpringBootTest
@AutoConfigureMockMvc
abstract class OrderAreaTest {

    protected static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

    @Value("${stubs.base-url}")
    protected String stubs;

    protected final RestTemplate rest = new RestTemplate();

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    protected static String unique() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    /** A random whole minute in the past that no other test run uses. */
    protected static LocalDateTime uniqueMinute() {
        return LocalDateTime.of(2015, 1, 1, 0, 0).plusMinutes(ThreadLocalRandom.current().nextLong(2_000_000L));
    }

    protected void post(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject(stubs + path, new HttpEntity<>(json, headers), String.class);
    }

    /** Places a Taobao order in the stand-in; a relation id makes it a channel order. */
    protected String taobaoOrder(LocalDateTime created, int tkStatus, String relationId) {
        return taobaoOrder(unique(), created, tkStatus, relationId, "天猫");
    }

    /** Places a Taobao order in the stand-in, or changes the one with this trade id. */
    protected String taobaoOrder(String tradeId, LocalDateTime created, int tkStatus, String relationId, String orderType) {
        post("/top/order/orders", "{\"trade_id\":\"" + tradeId + "\",\"trade_parent_id\":\"" + tradeId + "\","
                + "\"item_id\":600000000001,\"item_title\":\"商品" + tradeId + "\",\"item_num\":1,\"item_price\":\"59.90\","
                + "\"alipay_total_price\":\"49.90\",\"pub_share_pre_fee\":\"4.99\",\"tk_status\":" + tkStatus + ","
                + "\"tk_create_time\":\"" + created.format(TIME) + "\","
                + "\"relation_id\":" + relationId + ",\"pub_id\":456760114,\"site_id\":597650089,"
                + "\"adzone_id\":109129050071,\"order_type\":\"" + orderType + "\",\"item_img\":\"//img.alicdn.com/i1/" + tradeId + ".jpg\"}");
        return tradeId;
    }

    /** Places a Meituan take-out order of the user in the Duomai stand-in (status 0 unconfirmed, 2 settled, -1 invalid). */
    protected String duomaiOrder(LocalDateTime orderTime, long userId, int status) {
        String orderSn = "MT" + unique();
        post("/duomai/cps/orders", "{\"order_sn\":\"" + orderSn + "\",\"euid\":\"{\\\"userId\\\":" + userId + "}\",\"status\":" + status + ","
                + "\"orders_price\":30.50,\"siter_commission\":1.50,\"order_time\":\"" + orderTime.format(TIME) + "\","
                + "\"detail\":{\"goods_id\":\"G-" + orderSn + "\",\"goods_name\":\"外卖\",\"goods_price\":30.50,"
                + "\"goods_ta\":1,\"orders_price\":30.50,\"order_status\":\"未确认\",\"order_commission\":1.50}}");
        return orderSn;
    }

    /** A normal user with an empty account and his user id as Taobao relation id, under the given superiors. */
    protected long user(Long superior, Long top) {
        long id = Long.parseLong(unique());
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, tbk_relation_id, superior_user_id, top_user_id, create_time, modify_time) "
                + "VALUES (?, ?, 1, 0, ?, ?, ?, NOW(), NOW())", id, "u" + id, String.valueOf(id), superior, top);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", id);
        return id;
    }

    /** One cash column of the user's account, e.g. check_cash (drafted) or drawablel_cash (rebated). */
    protected BigDecimal cash(long userId, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM user_account WHERE user_id = ?", BigDecimal.class, userId).stripTrailingZeros();
    }
}
