/*
 * Covers app version management and image upload. The version test inserts its own channel, adds a
 * version through the admin API, edits only its force flag, and reads it back through detail and
 * through the channel-filtered list. The upload test posts a small multipart file and downloads it
 * again from the returned address to compare the bytes. Cleanup deletes versions by joining on the
 * channel code, then the channel.
 */
package com.zennerix.fossicker.admin.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.client.RestTemplate;

/** App versions and channels, and image upload. */
class BaseJobsTest extends AdminTestBase {

    /**
     * Channel code "t-" plus the first eight characters of a random UUID, unique per run.
     */
    private final String code = "t-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void cleanUp() {
        // Versions are deleted first because they point at the channel by id.
        jdbc.update("DELETE v FROM client_app_version v JOIN client_channel_info c ON c.id = v.channel_id WHERE c.code = ?", code);
        jdbc.update("DELETE FROM client_channel_info WHERE code = ?", code);
    }

    @Test
    void versionsAreAddedEditedAndListedWithTheirChannel() throws Exception {
        String token = adminToken();
        jdbc.update("INSERT INTO client_channel_info (code, name, mobile_type, type) VALUES (?, '测试渠道', 1, 1)", code);
        long channelId = jdbc.queryForObject("SELECT id FROM client_channel_info WHERE code = ?", Long.class, code);
        // listAll must already include the channel inserted straight into the table.
        assertTrue(call(get("/api/admin/appVersion/channel/listAll"), token).path("result").toString().contains(code));

        Map<String, Object> add = new HashMap<>();
        add.put("channelId", channelId);
        add.put("version", "9.9.1");
        add.put("downloadLink", "http://dl/9.9.1.apk");
        add.put("force", 0);
        add.put("status", 1);
        assertEquals(200, postJson("/api/admin/appVersion/add", add, token).path("code").asInt());
        // The channel is new, so the version just added is the only row with this channel_id.
        long id = jdbc.queryForObject("SELECT id FROM client_app_version WHERE channel_id = ?", Long.class, channelId);

        Map<String, Object> edit = new HashMap<>();
        edit.put("id", id);
        edit.put("force", 1);
        // Only id and force are sent, yet detail still shows version 9.9.1, so an edit keeps the
        // fields it is not given.
        assertEquals(200, postJson("/api/admin/appVersion/edit", edit, token).path("code").asInt());

        JsonNode detail = call(get("/api/admin/appVersion/detail").param("id", String.valueOf(id)), token).path("result");
        assertEquals("9.9.1", detail.path("version").asText());
        assertEquals(1, detail.path("force").asInt());
        // Detail carries the channel's code and the list carries the channel's name, both joined
        // from client_channel_info.
        assertEquals(code, detail.path("code").asText());

        JsonNode list = call(get("/api/admin/appVersion/list").param("channelId", String.valueOf(channelId)), token).path("result");
        assertEquals(1, list.path("total").asInt());
        assertEquals("测试渠道", list.path("list").get(0).path("name").asText());
    }

    @Test
    void imagesAreUploaded() throws Exception {
        String token = adminToken();
        MockMultipartFile file = new MockMultipartFile("file", "a.png", "image/png", "png-bytes".getBytes(StandardCharsets.UTF_8));
        JsonNode uploaded = call(multipart("/api/admin/file/image/upload").file(file), token);
        assertEquals(200, uploaded.path("code").asInt());
        // the stand-in server serves it back from the address the upload answered
        assertArrayEquals(file.getBytes(), new RestTemplate().getForObject(uploaded.path("result").asText(), byte[].class));
    }
}
