/*
 * Base class for the commodity-area tests: it starts the program with MockMvc and gives subclasses
 * a JdbcTemplate, a shared ObjectMapper, id generation and helpers that call routes and parse
 * their JSON bodies. storeGoods writes a commodity_info row with fixed prices, and later tests
 * compute their expected values from those prices. bindToPool builds the pool, goods and relation
 * rows that the pool-driven lists read.
 */
package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The commodity area's tests share the started program. Goods of the stand-in catalogue have ids
 * 600000001–600000008; goods stored locally by a test get ids no earlier run has used.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class CommodityAreaTest {

    /**
     * Seeded with the start time in milliseconds times 1000, so a run started one second after
     * another begins 1,000,000 ids higher; atomic increments keep ids distinct across threads of
     * one run.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    protected final ObjectMapper json = new ObjectMapper();

    /** An id no earlier run has used. */
    protected static long unique() {
        return SEQ.incrementAndGet();
    }

    protected JsonNode getJson(String path, String... params) throws Exception {
        MockHttpServletRequestBuilder request = get(path);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // The body is decoded as UTF-8 so Chinese titles and names compare correctly.
        return json.readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Serializes body with the same mapper and posts it as JSON; the parsed reply is returned
     * whatever its status.
     */
    protected JsonNode postJson(String path, Object body) throws Exception {
        return json.readTree(mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(body))).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Stores a goods in the local library: commodity type 0 plain / 1 seckill / 2 juhuasuan,
     * status 1 on shelf / 0 off.
     */
    protected long storeGoods(String title, int type, int status, Date start, Date end) {
        // Fixed values the tests depend on: reserve 100.00, discount 80.00, commodity price 76.00,
        // coupon 20.00, commission 8.00, and 10 sold of 50. The main, list and detail image URLs
        // are built from the id, and the id is stored as text.
        long goodsId = unique();
        jdbc.update("INSERT INTO commodity_info (good_id, commodity_title, reserve_price, discount_price, commodity_price, "
                        + "coupon_price, commission_price, commodity_type, shop_type, shop_name, main_pic, sales_num, total_amount, "
                        + "sold_num, start_time, end_time, status, soruce, img_url_list, detail_info, create_time) "
                        + "VALUES (?, ?, 100.00, 80.00, 76.00, 20.00, 8.00, ?, 1, '本地小店', ?, 120, 50, 10, ?, ?, ?, 0, ?, ?, NOW())",
                String.valueOf(goodsId), title, type, "https://img.example.com/" + goodsId + ".jpg", start, end, status,
                "[\"https://img.example.com/" + goodsId + "/1.jpg\"]",
                "[{\"imgUrl\":\"https://img.example.com/" + goodsId + "/d1.jpg\"}]");
        return goodsId;
    }

    /** Binds a goods code to a pool with the given shelf status (1 on, 2 off); returns the pool id. */
    protected long bindToPool(long poolId, long goodsCode, int statusType) {
        // INSERT IGNORE lets several goods share one pool id without failing on the pool row.
        jdbc.update("INSERT IGNORE INTO plate_commodity_pool_info (id, name, type, create_time) VALUES (?, ?, 1, NOW())",
                poolId, "pool-" + poolId);
        // This row is added every time, so binding a goods code twice leaves two rows, and the id
        // look-up below then throws for more than one result.
        jdbc.update("INSERT INTO plate_commodity_goods_info (goods_code, goods_name, create_time) VALUES (?, 'g', NOW())",
                String.valueOf(goodsCode));
        Long internalId = jdbc.queryForObject("SELECT id FROM plate_commodity_goods_info WHERE goods_code = ?", Long.class,
                String.valueOf(goodsCode));
        // The relation uses the generated internal id, not the goods code, with sort 1 and status
        // 0.
        jdbc.update("INSERT INTO plate_commodity_goods_pool_relation (pool_id, goods_id, sort, status, status_type, create_time) "
                + "VALUES (?, ?, 1, 0, ?, NOW())", poolId, internalId, statusType);
        return poolId;
    }

    protected Integer shelfStatus(long poolId, long goodsCode) {
        // The join matches the goods code to its internal id; queryForObject throws when no
        // relation exists.
        return jdbc.queryForObject("SELECT r.status_type FROM plate_commodity_goods_pool_relation r "
                + "JOIN plate_commodity_goods_info g ON g.id = r.goods_id WHERE r.pool_id = ? AND g.goods_code = ?",
                Integer.class, poolId, String.valueOf(goodsCode));
    }
}
