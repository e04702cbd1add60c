/*
 * Smoke test that boots the full Spring context and checks that both the JDBC data source and
 * Redis answer a trivial request.
 */
package com.zennerix.fossicker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class FossickerBizApplicationTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Test
    void startsOnMariaDbAndRedis() {
        assertEquals(1, jdbcTemplate.queryForObject("SELECT 1", Integer.class));
        // Opens a connection straight from the factory and expects Redis to answer PING with PONG.
        assertEquals("PONG", stringRedisTemplate.getConnectionFactory().getConnection().ping());
    }
}
