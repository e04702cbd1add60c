/*
 * Integration tests of the advert endpoints. They write rows straight into the position, relation,
 * material, user and device tables, call the endpoints through MockMvc and compare the answers.
 * Helper methods insert each kind of row with ids from one counter and return the new id. Titles
 * carry a per-run suffix so that filtering ignores other data. One test checks filtering by
 * platform, shelf status and order history plus the detail and classification views; the other
 * checks the app-wall list and what was sent to a stub server.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/** Adverts for a placement, one configured advert and the VIP classifications, on the tables the back office writes. */
class AdvertTest extends ActivityAreaTest {

    /**
     * Seeded from uniqueId for each test instance; every inserted row takes the next value, so ids
     * do not repeat within a test and differ from earlier runs' ids.
     */
    private final AtomicLong ids = new AtomicLong(uniqueId());

    /**
     * Base URL of the stub server that the app-wall test reads back from.
     */
    @Value("${stubs.base-url}")
    private String stubs;

    /**
     * Inserts a placement of the given type and returns its id for the advert rows to reference.
     */
    private long position(int type) {
        long id = ids.incrementAndGet();
        jdbc.update("INSERT INTO activity_advert_position (id, advert_name, position_type, create_time) VALUES (?, 'p', ?, NOW())", id, type);
        return id;
    }

    /** An advert of the position (status null: on the shelf) with its materials, as the back office stores it. */
    private long advert(long positionId, int order, int platform, Integer status, Integer firstOrderFlag, String adzoneId, String... titles) {
        // The relation row is the advert itself; its id is what the detail endpoint takes as
        // relationId.
        long relationId = ids.incrementAndGet();
        // Precondition is fixed at 0, while a null status or first-order flag is stored as SQL
        // NULL.
        jdbc.update("INSERT INTO activity_advert_position_relation (id, position_id, material_order, platform, precondition, status_type, "
                + "first_order_flag, modify_time) VALUES (?, ?, ?, ?, 0, ?, ?, NOW())", relationId, positionId, order, platform, status, firstOrderFlag);
        for (String title : titles) {
            long materialId = ids.incrementAndGet();
            // Without an adzone, a material gets an in-app page link built from its title; with
            // one, it gets a fixed stored url and that adzone id.
            jdbc.update("INSERT INTO activity_advert_material (id, title, img_url, url, adzone_id, create_time) VALUES (?, ?, 'i.png', ?, ?, NOW())",
                    materialId, title, adzoneId == null ? "qtj://page/" + title : "20150318", adzoneId);
            // Links each material to the advert, so an advert with two titles has two materials.
            jdbc.update("INSERT INTO activity_advert_material_relation (relation_id, material_id) VALUES (?, ?)", relationId, materialId);
        }
        return relationId;
    }

    /**
     * Inserts an active, non-member user whose judge_marker carries the given bits, with a
     * relation id derived from the user id.
     */
    private long user(long judgeMarker) {
        long userId = ids.incrementAndGet();
        jdbc.update("INSERT INTO user_info (id, nick_name, head_img, status, vip, judge_marker, tbk_relation_id, create_time, modify_time) "
                + "VALUES (?, 'n', 'h.png', 1, 0, ?, ?, NOW(), NOW())", userId, judgeMarker, "rel" + userId);
        return userId;
    }

    /**
     * Keeps only titles ending in this run's suffix, in answer order, so rows from other runs or
     * seed data do not affect the comparison.
     */
    private List<String> titles(JsonNode adverts, String suffix) {
        List<String> titles = new ArrayList<>();
        adverts.forEach(advert -> {
            if (advert.get("title").asText().endsWith(suffix)) {
                titles.add(advert.get("title").asText());
            }
        });
        return titles;
    }

    @Test
    void placementServesItsAdvertsFiltered() throws Exception {
        // A random suffix marks this run's titles.
        String s = "-" + unique();
        long userId = user(1L << 5); // has ordered before
        long position = position(3);
        long shown = advert(position, 1, 0, null, null, null, "a" + s, "a2" + s);
        advert(position, 2, 1, null, null, null, "ios" + s);             // table platform 1 is iOS: not for Android callers
        advert(position, 3, 0, 2, null, null, "off" + s);                // off the shelf
        advert(position, 4, 0, null, 1, null, "first" + s);              // only for users who never ordered
        advert(position, 5, 0, null, 2, null, "ordered" + s);            // only for users who have ordered
        advert(position, 6, 0, 1, null, "110", "tb" + s);                // a Taobao union activity
        // Placed on a separate position, type 29, so it must not appear in the position 3 list but
        // does appear under classification.
        advert(position(29), 1, 0, null, null, null, "vip" + s);

        // Platform "1" here is the caller's platform, not the table's value, as the iOS row below
        // shows.
        JsonNode adverts = result(mockMvc.perform(get("/activity/advert").param("position", "3")
                .param("userId", String.valueOf(userId)).param("platform", "1")));
        // Order follows material_order. The iOS row, the status-2 row, the never-ordered row and
        // the other position's advert are dropped, and only the first material, a, of the shown
        // advert is listed.
        assertEquals(Arrays.asList("a" + s, "ordered" + s, "tb" + s), titles(adverts, s));
        adverts.forEach(advert -> {
            if (advert.get("title").asText().equals("tb" + s)) {
                // With an adzone id the stored url is not served as is; the answer wraps it in an
                // openApp link.
                assertTrue(advert.get("url").asText().startsWith("qtj://profession/openApp?url=tbopen"), advert.toString());
            }
        });

        // The detail view of one advert returns all its materials, so a2 appears here although the
        // list omitted it.
        JsonNode detail = result(mockMvc.perform(get("/activity/advert/public/relation").param("relationId", String.valueOf(shown))));
        assertEquals(Arrays.asList("a" + s, "a2" + s), titles(detail, s));

        // The first classification is position 29, with its configured name and the one advert
        // placed on it.
        JsonNode classes = result(mockMvc.perform(get("/activity/advert/classification").param("userId", String.valueOf(userId)).param("platform", "1")));
        assertEquals(29, classes.get(0).get("id").asInt());
        assertEquals("影音娱乐", classes.get(0).get("name").asText());
        assertEquals(Arrays.asList("vip" + s), titles(classes.get(0).get("advertDtoList"), s));
    }

    @Test
    void appWallListIsTheCallersOwn() throws Exception {
        // One advert is placed on position 13 before the loop; the checks below look at the
        // app-wall answer, not at that advert's title.
        advert(position(13), 1, 0, null, null, null, "wall-" + unique());
        // Two rounds with a fresh user and device each, so a value left over from the first caller
        // would fail the second.
        for (int i = 0; i < 2; i++) {
            long userId = user(0);
            long device = ids.incrementAndGet();
            // Registers the device's IMEI under the id passed as devcId below.
            jdbc.update("INSERT INTO common_equipment_ext (id, identifier_name, identifier_value, create_time) VALUES (?, 'ANDROID_IMEI', ?, NOW())",
                    device, "imei" + device);
            JsonNode apps = result(mockMvc.perform(get("/activity/advert").param("position", "13").param("userId", String.valueOf(userId))
                    .param("platform", "1").param("devcId", String.valueOf(device))));
            // Expects exactly two entries, whose totalUrl must carry this caller's user id and
            // IMEI.
            assertEquals(2, apps.size());
            assertTrue(apps.get(0).get("totalUrl").asText().contains("uid=" + userId + "&"), apps.toString());
            assertTrue(apps.get(0).get("totalUrl").asText().contains("imei=imei" + device), apps.toString());
            // Asks the stub server what it last received and checks that it carried this round's
            // IMEI.
            String sent = new RestTemplate().getForObject(stubs + "/received/swlh", String.class);
            assertTrue(sent.contains("\"imei\":\"imei" + device + "\""), sent);
        }
    }
}
