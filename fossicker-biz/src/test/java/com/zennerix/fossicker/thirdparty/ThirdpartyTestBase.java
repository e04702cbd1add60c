package com.zennerix.fossicker.thirdparty;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/**
 * The thirdparty area's tests share the started program; outside services are the stand-in server.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ThirdpartyTestBase {

    @Autowired
    protected MockMvc mockMvc;

    @Value("${stubs.base-url}")
    protected String stubs;

    protected final RestTemplate rest = new RestTemplate();

    /** A value no earlier run has used. */
    protected static String unique() {
        return Long.toString(System.nanoTime(), 36);
    }

    /** What the stand-in service was sent, oldest first. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> received(String service) {
        return rest.getForObject(stubs + "/received/" + service, List.class);
    }

    /** The latest call to the stand-in service whose field has the value. */
    protected Map<String, Object> lastReceived(String service, String field, Object value) {
        List<Map<String, Object>> calls = received(service);
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (String.valueOf(value).equals(String.valueOf(calls.get(i).get(field)))) {
                return calls.get(i);
            }
        }
        return null;
    }
}
