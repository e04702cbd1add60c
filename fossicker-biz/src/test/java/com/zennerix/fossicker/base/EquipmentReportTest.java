/*
 * Posts device reports and checks the device row and user they produce. A second identical report
 * must return the same device id and user id. The old report path must return that same id.
 */
package com.zennerix.fossicker.base;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** A device report stores the device and binds a muted user; the same identifiers find the same device again. */
class EquipmentReportTest extends BaseAreaTest {

    @Autowired
    private JdbcTemplate jdbc;

    private final ObjectMapper json = new ObjectMapper();

    /**
     * Posts the JSON body, requires status 200 and returns only the result node of the reply.
     */
    private JsonNode report(String path, String body) throws Exception {
        return json.readTree(mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString()).get("result");
    }

    @Test
    void deviceReportCreatesDeviceAndMutedUser() throws Exception {
        // The android id is made unique per run, so the first report always meets an unknown
        // device.
        String body = "{\"androidId\":\"a" + unique() + "\",\"phoneModel\":\"P1\",\"platform\":1,\"curVer\":\"2.0.0\"}";
        JsonNode first = report("/base/equipment/muted/report", body);
        String equipmentId = first.get("equipmentId").asText();
        // A real device gets a non-zero id, which the next lines match to a row and a user.
        assertNotEquals("0", equipmentId);
        assertTrue(first.get("userId").asLong() > 0);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM common_equipment WHERE id = ?", Integer.class, Long.valueOf(equipmentId)));

        // The same identifiers must resolve to the stored device and user, not create new ones.
        JsonNode again = report("/base/equipment/muted/report", body);
        assertEquals(equipmentId, again.get("equipmentId").asText());
        assertEquals(first.get("userId").asLong(), again.get("userId").asLong());
        // the deprecated path answers only the device id
        assertEquals(equipmentId, report("/base/equipment/report", body).asText());
    }

    @Test
    void reportWithoutIdentifiersAnswersDeviceZero() throws Exception {
        // A report with no device identifier is answered with device id 0.
        assertEquals("0", report("/base/equipment/muted/report", "{\"phoneModel\":\"P1\"}").get("equipmentId").asText());
    }
}
