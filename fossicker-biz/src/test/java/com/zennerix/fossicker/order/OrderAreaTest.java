package com.zennerix.fossicker.order;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/** The started program against MariaDB, Redis and the stand-in server; orders get unique numbers and time slots. */
@SpringBootTest
abstract class OrderAreaTest {

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

    @Value("${stubs.base-url}")
    protected String stubs;

    protected final RestTemplate rest = new RestTemplate();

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
        String tradeId = unique();
        post("/top/order/orders", "{\"trade_id\":\"" + tradeId + "\",\"trade_parent_id\":\"" + tradeId + "\","
                + "\"item_id\":600000000001,\"item_title\":\"商品" + tradeId + "\",\"item_num\":1,\"item_price\":\"59.90\","
                + "\"alipay_total_price\":\"49.90\",\"pub_share_pre_fee\":\"4.99\",\"tk_status\":" + tkStatus + ","
                + "\"tk_create_time\":\"" + created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "\","
                + "\"relation_id\":" + relationId + ",\"pub_id\":456760114,\"site_id\":597650089,"
                + "\"adzone_id\":109129050071,\"order_type\":\"天猫\",\"item_img\":\"//img.alicdn.com/i1/" + tradeId + ".jpg\"}");
        return tradeId;
    }
}
