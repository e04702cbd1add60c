/*
 * Checks that admin endpoints which depend on fossicker-biz still return code 200 when biz cannot
 * be reached. The test's Spring property points the discovered biz instance at port 1 on
 * localhost, so each remote call fails and the fallback result is what the endpoint returns.
 */
package com.zennerix.fossicker.admin.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/** With fossicker-biz unreachable (its address a closed port), the Feign fallbacks answer. */
@SpringBootTest(properties = "spring.cloud.discovery.client.simple.instances.fossicker-biz[0].uri=http://localhost:1")
class BizDownTest extends AdminTestBase {

    @Test
    void withBizDownTheFallbacksAnswer() throws Exception {
        String token = adminToken();
        JsonNode info = call(get("/api/admin/commodity/info/single").param("goodsId", "1"), token);
        assertEquals(200, info.path("code").asInt());
        // signum() compares the sign rather than the exact decimal, so a fallback price of 0, 0.0
        // or 0.00 all pass.
        assertEquals(0, info.path("result").path("preferentialPrice").decimalValue().signum());

        JsonNode list = call(get("/api/admin/lottery/list"), token);
        assertEquals(200, list.path("code").asInt());
        assertTrue(list.path("result").isNull() || list.path("result").isMissingNode());
    }
}
