package com.zennerix.fossicker.admin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.tools.MD5Util;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.client.RestTemplate;

/**
 * The started admin program with a back-office user of its own: requests carry that user's login token. Its Feign
 * calls go to a running fossicker-biz at biz.base-url (scripts/test.sh starts one on port 8096, on the tests'
 * database and stand-in server).
 */
@SpringBootTest(properties = AdminTestBase.BIZ_URI)
@AutoConfigureMockMvc
public abstract class AdminTestBase {

    public static final String BIZ_URI = "spring.cloud.discovery.client.simple.instances.fossicker-biz[0].uri=${biz.base-url:http://localhost:8096}";

    private static final RestTemplate HTTP = new RestTemplate();

    @Value("${biz.base-url:http://localhost:8096}")
    private String bizBaseUrl;

    @Value("${stubs.base-url:http://localhost:8098}")
    private String stubsBaseUrl;

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    protected final ObjectMapper json = new ObjectMapper();

    private final List<String> users = new ArrayList<>();

    /** Creates an enabled back-office user (optionally with the ADMIN role) and returns its username. */
    protected String createUser(String password, boolean admin) {
        String username = "t_" + UUID.randomUUID().toString().substring(0, 12);
        jdbc.update("INSERT INTO admin_user (username, password, name, status) VALUES (?, ?, ?, 0)",
                username, MD5Util.hgmd5(password), "测试");
        users.add(username);
        forgetRoles(username);
        if (admin) {
            jdbc.update("INSERT INTO admin_user_role (user_id, role_id) SELECT u.id, r.id FROM admin_user u, admin_role r "
                    + "WHERE u.username = ? AND r.role_code = 'ADMIN'", username);
        }
        return username;
    }

    protected JsonNode login(String username, String password) throws Exception {
        String body = mvc.perform(post("/api/admin/toLoginNew").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return json.readTree(body);
    }

    /** Token of a fresh ADMIN user. */
    protected String adminToken() throws Exception {
        String username = createUser("pw-123456", true);
        return "Bearer " + login(username, "pw-123456").path("result").path("token").asText();
    }

    protected MockHttpServletRequestBuilder auth(MockHttpServletRequestBuilder request, String token) {
        return request.header("Authorization", token);
    }

    protected JsonNode call(MockHttpServletRequestBuilder request, String token) throws Exception {
        return json.readTree(mvc.perform(auth(request, token)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JsonNode postJson(String path, Object body, String token) throws Exception {
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)), token);
    }

    /** A goods in biz's local library (on shelf): reserve price 100, after coupon 80, commission 8. */
    protected void storeGoods(long goodsId) {
        jdbc.update("INSERT INTO commodity_info (good_id, commodity_title, reserve_price, discount_price, commodity_price, coupon_price, "
                + "commission_price, commodity_type, shop_type, status, soruce, create_time) "
                + "VALUES (?, '门面商品', 100.00, 80.00, 80.00, 20.00, 8.00, 0, 1, 1, 0, NOW())", String.valueOf(goodsId));
    }

    /** GET of a route of the running fossicker-biz. */
    protected JsonNode bizGet(String pathAndQuery) throws Exception {
        return json.readTree(HTTP.getForObject(bizBaseUrl + pathAndQuery, byte[].class));
    }

    /** What a stand-in service was sent (stubs/servers GET /received/{service}), the calls the filter takes. */
    protected List<JsonNode> received(String service, Predicate<JsonNode> filter) throws Exception {
        List<JsonNode> calls = new ArrayList<>();
        json.readTree(HTTP.getForObject(stubsBaseUrl + "/received/" + service, byte[].class)).forEach(calls::add);
        return calls.stream().filter(filter).collect(Collectors.toList());
    }

    /** Waits up to 10 s until the stand-in service was sent at least count calls the filter takes. */
    protected List<JsonNode> awaitReceived(String service, int count, Predicate<JsonNode> filter) throws Exception {
        for (int i = 0; i < 100; i++) {
            List<JsonNode> calls = received(service, filter);
            if (calls.size() >= count) {
                return calls;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(service + " was not sent " + count + " matching calls");
    }

    /** Waits up to 10 s until the query gives the value. */
    protected void awaitValue(Object expected, String sql, Object... args) throws InterruptedException {
        Object value = null;
        for (int i = 0; i < 100; i++) {
            value = jdbc.queryForObject(sql, Object.class, args);
            if (String.valueOf(expected).equals(String.valueOf(value))) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(sql + " gave " + value + ", not " + expected);
    }

    /** Drops the user's cached roles: ids come back in other databases sharing this Redis. */
    private void forgetRoles(String username) {
        for (Long id : jdbc.queryForList("SELECT id FROM admin_user WHERE username = ?", Long.class, username)) {
            redisHashMapAdapter.remove(DefaultKeyGenerator.build("admin", "role", "user"), id.toString());
        }
    }

    @AfterEach
    void removeUsers() {
        for (String username : users) {
            forgetRoles(username);
            jdbc.update("DELETE ur FROM admin_user_role ur JOIN admin_user u ON u.id = ur.user_id WHERE u.username = ?", username);
            jdbc.update("DELETE FROM admin_user WHERE username = ?", username);
        }
        users.clear();
    }
}
