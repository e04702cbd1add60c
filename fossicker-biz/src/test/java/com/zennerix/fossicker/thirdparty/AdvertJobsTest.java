/*
 * Drives ad-click intake and conversion reporting from start to finish. Clicks enter through
 * MockMvc at public endpoints and are read back from advert_click_history with JdbcTemplate.
 * Conversion events are then fired through ThirdpartyAdvertCallbakcService, and each resulting
 * report is found among the calls the stubs server recorded, via the base class's received and
 * lastReceived. Where a report or row update may land after the call returns, waitFor polls a
 * lookup until it yields something. Identifiers are built from System.nanoTime, so rows and
 * recorded calls from earlier runs do not match.
 */
package com.zennerix.fossicker.thirdparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.zennerix.fossicker.thirdpart.facade.service.ThirdpartyAdvertCallbakcService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Ad clicks (device monitors and landing-page forms), the Fensitong OAuth callback, and the
 * conversion reports sent back to the platforms on activation, login and payment.
 */
class AdvertJobsTest extends ThirdpartyTestBase {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private ThirdpartyAdvertCallbakcService advertCallbackService;

    /**
     * Returns the newest matching row, or null when none matches. The column name is spliced into
     * the SQL text, so callers pass a real column such as imei or call_back; the value is bound as
     * a parameter.
     */
    private Map<String, Object> history(String column, String value) {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT * FROM advert_click_history WHERE " + column + " = ? ORDER BY create_time DESC", value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Tries the lookup up to 50 times, sleeping 100 ms after each miss, so it gives up after
     * roughly five seconds and returns null. The first non-null result is returned at once.
     */
    private Map<String, Object> waitFor(Supplier<Map<String, Object>> call) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Map<String, Object> found = call.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    void deviceClickIsReportedBackOncePerEvent() throws Exception {
        // An IMEI-like value made unique per run, so history and lastReceived see only this test's
        // click.
        String imei = "86" + System.nanoTime();
        // Putting the click id in the callback URL's query lets lastReceived pick out this click's
        // reports by their click field.
        String callback = stubs + "/advert/callback/qtt?click=" + imei;
        mockMvc.perform(get("/thirdparty/public/qtt").param("os", "0").param("imei", imei).param("uid", "u-" + imei)
                        .param("tsms", String.valueOf(System.currentTimeMillis())).param("callback_url", callback))
                .andExpect(status().isOk());
        Map<String, Object> row = history("imei", imei);
        assertEquals("QTT", row.get("type"));
        assertEquals(callback, row.get("call_back"));
        // The callback service is driven by the stored equipment id, not by the IMEI.
        String equipmentId = String.valueOf(row.get("equipment_id"));

        advertCallbackService.active(equipmentId, null);
        // The activation report carries op2 0; the later payment report carries 2.
        Map<String, Object> active = waitFor(() -> lastReceived("advert", "click", imei));
        assertEquals("0", active.get("op2"));
        // The lookup returns null while effect_time is still empty, so waitFor keeps polling until
        // the click row is marked.
        assertNotNull(waitFor(() -> history("imei", imei).get("effect_time") == null ? null : history("imei", imei)));
        // the same event is not reported twice; the next one is
        advertCallbackService.active(equipmentId, null);
        advertCallbackService.payment(9000003L, equipmentId);
        assertEquals("2", lastReceived("advert", "click", imei).get("op2"));
        // Exactly two reports reach this click: the first activation and the payment, none for the
        // repeated activation.
        assertEquals(2, received("advert").stream().filter(c -> imei.equals(c.get("click"))).count());
    }

    @Test
    void formClickIsReportedAtOnceAndOnPayment() throws Exception {
        // A user id below one billion, taken from nanoTime so each run uses a new one.
        long userId = System.nanoTime() % 1000000000L;
        String link = "https://landing.example/" + userId;
        mockMvc.perform(get("/thirdparty/public/tt/form").param("userId", String.valueOf(userId)).param("link", link))
                .andExpect(status().isOk());
        // A form click is stored with its landing link in call_back, so the row is looked up by
        // that link.
        assertEquals("TT_FORM", history("call_back", link).get("type"));
        Map<String, Object> active = lastReceived("advert", "link", link);
        // The form click is reported as soon as it arrives, with event_type 3 on the activate
        // path; the payment below reports event_type 2 for the same link.
        assertEquals("/ad.toutiao.com/track/activate/", active.get("path"));
        assertEquals("3", active.get("event_type"));
        advertCallbackService.payment(userId, "0");
        assertEquals("2", lastReceived("advert", "link", link).get("event_type"));
        // a form click without its user is not stored
        String lost = link + "/lost";
        mockMvc.perform(get("/thirdparty/public/tt/form").param("link", lost)).andExpect(status().isOk());
        // No history row exists for the link sent without userId.
        assertNull(history("call_back", lost));
    }

    @Test
    void fensitongTokensFromTheOauthCallbackSignThePaymentReport() throws Exception {
        String code = "c" + unique();
        mockMvc.perform(get("/thirdparty/public/fensitong/callback").param("code", code).param("state", "s"))
                .andExpect(status().isOk());
        // The OAuth code is exchanged with client id fst-client, and the test finds that exchange
        // by its code.
        assertEquals("fst-client", lastReceived("fensitong", "code", code).get("client_id"));
        long userId = System.nanoTime() % 1000000000L;
        String markId = "m" + userId;
        // A form click keyed by mark_id; the payment report is later found by that same mark.
        mockMvc.perform(get("/thirdparty/public/fensitong/form").param("userId", String.valueOf(userId)).param("mark_id", markId))
                .andExpect(status().isOk());
        advertCallbackService.payment(userId, "0");
        Map<String, Object> report = lastReceived("advert", "mark_id", markId);
        assertEquals("/api.biz.weibo.com/track/activate", report.get("path"));
        // Only the Bearer prefix is checked, so any token starting fst-access- passes.
        assertTrue(String.valueOf(report.get("authorization")).startsWith("Bearer fst-access-"));
    }
}
