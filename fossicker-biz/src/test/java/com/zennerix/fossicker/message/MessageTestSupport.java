package com.zennerix.fossicker.message;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/**
 * Message area tests: the started program on MariaDB, Redis and the stand-in server. Users get unique ids,
 * tokens and phones, and are removed after each test; stand-in records are matched on those values.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class MessageTestSupport {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @Value("${stubs.base-url}")
    private String stubsBaseUrl;

    private final RestTemplate restTemplate = new RestTemplate();

    private final List<Long> userIds = new ArrayList<>();

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() * 1000);

    protected static long uniqueId() {
        return IDS.incrementAndGet();
    }

    protected static String uniquePhone() {
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    /** A user with push token (may be null), phone, and a device of the given platform (1 android, 2 iOS). */
    protected long user(String pushToken, String phone, int platform, boolean enableNotification) {
        long id = uniqueId();
        jdbcTemplate.update("INSERT INTO common_equipment (id, enable_notification, platform) VALUES (?, ?, ?)",
                id, enableNotification, platform);
        jdbcTemplate.update("INSERT INTO user_info (id, phoneno, push_token, push_type, equipment) VALUES (?, ?, ?, 'UMENG', ?)",
                id, phone, pushToken, id);
        userIds.add(id);
        return id;
    }

    @AfterEach
    void removeUsers() {
        for (Long id : userIds) {
            jdbcTemplate.update("DELETE FROM user_info WHERE id = ?", id);
            jdbcTemplate.update("DELETE FROM common_equipment WHERE id = ?", id);
            jdbcTemplate.update("DELETE FROM push_message_relation_user WHERE user_id = ?", id);
        }
        userIds.clear();
    }

    /** What the stand-in service received, filtered. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> received(String service, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> all = restTemplate.getForObject(stubsBaseUrl + "/received/" + service, List.class);
        return all.stream().filter(filter).collect(Collectors.toList());
    }

    /** Waits up to 10 s until the stand-in service received at least count matching calls. */
    protected List<Map<String, Object>> awaitReceived(String service, int count, Predicate<Map<String, Object>> filter)
            throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<Map<String, Object>> calls = received(service, filter);
            if (calls.size() >= count) {
                return calls;
            }
            Thread.sleep(100);
        }
        fail(service + " did not receive " + count + " matching calls");
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> child(Map<String, Object> map, String... path) {
        Map<String, Object> node = map;
        for (String key : path) {
            node = (Map<String, Object>) node.get(key);
        }
        return node;
    }

    /** A Umeng call for the given device token. */
    protected static Predicate<Map<String, Object>> umengToken(String token) {
        return call -> token.equals(child(call, "body").get("device_tokens"));
    }
}
