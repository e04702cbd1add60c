/*
 * Exercises the scene-strategy and full-strategy advert endpoints through MockMvc, checking which
 * advert id and channel a scene returns for each platform and user. The test makes one user
 * returning by inserting login-history rows and leaves the other with none. Ids from uniqueId keep
 * its rows apart from earlier runs.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The ad-SDK strategy per scene (activity.config.advert.scene-keys). */
class AdvertStrategyTest extends ActivityAreaTest {

    /**
     * Calls the scene endpoint with all three parameters and returns the result field of the JSON
     * answer.
     */
    private JsonNode scene(int scene, int platform, long userId) throws Exception {
        return result(mockMvc.perform(get("/1/activity/advert/sceneStrategy").param("scene", String.valueOf(scene))
                .param("platform", String.valueOf(platform)).param("userId", String.valueOf(userId))));
    }

    @Test
    void sceneAdvertFollowsPlatformAndNovice() throws Exception {
        long novice = uniqueId();
        long regular = novice + 1;
        // Inserts two login rows for the regular user only; the novice, one id lower, has none,
        // and that alone makes scene 4 on platform 1 return different adverts.
        jdbc.update("INSERT INTO user_login_history (user_id, last_login_time) VALUES (?, NOW()), (?, NOW())", regular, regular);

        assertEquals("5001001", scene(4, 1, novice).get("advertId").asText());
        JsonNode advert = scene(4, 1, regular);
        assertEquals("945000001", advert.get("advertId").asText());
        assertEquals("CHUAN_SJ", advert.get("advertChannel").asText());
        assertEquals("945000002", scene(4, 2, novice).get("advertId").asText());
        // Scene 7 yields no strategy for this user, so the result field is JSON null.
        assertTrue(scene(7, 1, regular).isNull());
        // A request without a scene must be rejected with 400.
        mockMvc.perform(get("/1/activity/advert/sceneStrategy").param("platform", "1")).andExpect(status().isBadRequest());

        Map<String, String> strategy = new HashMap<>();
        result(mockMvc.perform(get("/1/activity/advert/strategy").param("platform", "2")))
                .forEach(item -> strategy.put(item.get("sceneKey").asText(), item.get("advertId").asText()));
        assertEquals("887300001", strategy.get("index"));
        assertEquals("945000002", strategy.get("drawRedPackage"));
        // Platform 2 lists exactly three scene entries, keyed here by sceneKey.
        assertEquals(3, strategy.size());
    }
}
