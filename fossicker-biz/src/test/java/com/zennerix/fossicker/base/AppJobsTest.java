/*
 * Tests the app's housekeeping endpoints through MockMvc: heartbeat, update check, store-review
 * status, advert switch and client config. The version tests first build their own channel and
 * four version rows, and delete them after each test. The switch and config tests read the
 * properties set by the shared test context. One test calls the version facade service directly.
 * It checks that the service answers the same way as the endpoints.
 */
package com.zennerix.fossicker.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zennerix.fossicker.base.facade.AppVersionFacadeService;
import com.zennerix.fossicker.base.facade.param.AppVersionParam;
import com.zennerix.fossicker.base.facade.vo.AppChannelVersionVO;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Heartbeat, version check, store-review status, advert switch, client config. */
class AppJobsTest extends BaseAreaTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private AppVersionFacadeService appVersionFacadeService;

    /**
     * Channel code made fresh for each test; channelId is the id the database gave it.
     */
    private String chnl;

    private long channelId;

    /** An Android channel with released 1.9.0 and 1.10.0, a disabled 2.0.0 and 1.11.0 in store review. */
    @BeforeEach
    void versions() {
        chnl = "c" + unique();
        jdbcTemplate.update("INSERT INTO client_channel_info (code, name, mobile_type) VALUES (?, 'test', 1)", chnl);
        channelId = jdbcTemplate.queryForObject("SELECT id FROM client_channel_info WHERE code = ?", Long.class, chnl);
        // The backticks quote the column name force, which MySQL reserves.
        String sql = "INSERT INTO client_app_version (channel_id, version, download_link, `force`, status, audit_status) VALUES (?, ?, ?, 0, ?, ?)";
        // 1.10.0 is inserted before 1.9.0, so the newest version cannot come from insertion order,
        // and text order would rank 1.9.0 higher.
        jdbcTemplate.update(sql, channelId, "1.10.0", "http://dl/" + chnl + "/1.10.0", 1, 0);
        jdbcTemplate.update(sql, channelId, "1.9.0", "http://dl/" + chnl + "/1.9.0", 1, 0);
        jdbcTemplate.update(sql, channelId, "2.0.0", "http://dl/" + chnl + "/2.0.0", 0, 0);
        // The channel id in this version number keeps the in-review version unique across runs.
        // The audit-status check filters only on platform and version.
        jdbcTemplate.update(sql, channelId, "1.11." + channelId, "http://dl/" + chnl + "/audit", 1, 1);
    }

    @AfterEach
    void clean() {
        // Versions are deleted before the channel they point to.
        jdbcTemplate.update("DELETE FROM client_app_version WHERE channel_id = ?", channelId);
        jdbcTemplate.update("DELETE FROM client_channel_info WHERE id = ?", channelId);
    }

    @Test
    void heartbeatAnswersEmpty() throws Exception {
        mockMvc.perform(get("/base/app/hearthbeat")).andExpect(status().isOk()).andExpect(content().string(""));
    }

    @Test
    void versionCheckOffersTheNewestReleasedVersionOnlyToOlderClients() throws Exception {
        // A 1.9.0 client is offered 1.10.0. The disabled 2.0.0 and the 1.11 version still in
        // review are not offered, though both are numerically higher.
        mockMvc.perform(get("/base/app/version").param("platform", "1").param("chnl", chnl).param("curVer", "1.9.0"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.result.version").value("1.10.0"))
                .andExpect(jsonPath("$.result.downloadLink").value("http://dl/" + chnl + "/1.10.0"));
        // A client already on the newest released version gets a null result.
        mockMvc.perform(get("/base/app/version").param("platform", "1").param("chnl", chnl).param("curVer", "1.10.0"))
                .andExpect(jsonPath("$.result").value(Matchers.nullValue()));
        // another platform, or a channel with no versions: no update
        mockMvc.perform(get("/base/app/version").param("platform", "2").param("chnl", chnl).param("curVer", "1.0.0"))
                .andExpect(jsonPath("$.result").value(Matchers.nullValue()));
    }

    @Test
    void auditStatusIsTrueOnlyForAVersionInStoreReview() throws Exception {
        // Only the version inserted with audit_status 1 reports true. A released version reports
        // false, and so does the same version on another platform.
        mockMvc.perform(get("/base/app/audit/status").param("platform", "1").param("curVer", "1.11." + channelId))
                .andExpect(jsonPath("$.result").value(true));
        mockMvc.perform(get("/base/app/audit/status").param("platform", "1").param("curVer", "1.10.0"))
                .andExpect(jsonPath("$.result").value(false));
        mockMvc.perform(get("/base/app/audit/status").param("platform", "2").param("curVer", "1.11." + channelId))
                .andExpect(jsonPath("$.result").value(false));
    }

    @Test
    void versionFacadeGivesTheNewestVersionWithoutAClientVersion() {
        // Without a current version the facade returns the newest released one. An unknown channel
        // code gives null.
        AppChannelVersionVO newest = appVersionFacadeService.getNewversion(new AppVersionParam(1, chnl));
        assertEquals("1.10.0", newest.getVersion());
        assertNull(appVersionFacadeService.getNewversion(new AppVersionParam(1, chnl + "x")));
        AppVersionParam param = new AppVersionParam(1, chnl);
        param.setCurVer("1.11." + channelId);
        assertTrue(appVersionFacadeService.getAuditStatus(param));
        param.setCurVer("2.0.0");
        assertFalse(appVersionFacadeService.getAuditStatus(param));
    }

    @Test
    void advertSwitchMatchesChannelAndVersionThenTheOldChannelMapThenTheHuaweiSwitch() throws Exception {
        // sw-a lists only 1.3.1, so 1.4.0 is not switched. sw-b lists no versions, so any version
        // is. swold comes from the single-channel map. "other" matches no entry.
        assertSwitch("sw-a", "1.3.1", true);
        assertSwitch("sw-a", "1.4.0", false);
        assertSwitch("sw-b", "9.9.9", true);
        assertSwitch("swold", "1.0.0", true);
        assertSwitch("other", "1.3.1", false);
    }

    private void assertSwitch(String chnl, String curVer, boolean off) throws Exception {
        mockMvc.perform(get("/base/app/swich").param("platform", "1").param("chnl", chnl).param("curVer", curVer))
                .andExpect(jsonPath("$.result").value(off));
    }

    @Test
    void clientConfigMergesCommonAndPlatformKeys() throws Exception {
        // Platform keys are laid over the common keys. Android gets shared from the common set and
        // its own appKey, while platform 3 falls back to the common appKey.
        mockMvc.perform(get("/base/client/config/all").param("platform", "1"))
                .andExpect(jsonPath("$.result.shared").value("common"))
                .andExpect(jsonPath("$.result.appKey").value("android-key"));
        mockMvc.perform(get("/base/client/config/all").param("platform", "2"))
                .andExpect(jsonPath("$.result.appKey").value("ios-key"));
        // WEB has no keys of its own here
        mockMvc.perform(get("/base/client/config/all").param("platform", "3"))
                .andExpect(jsonPath("$.result.appKey").value("common-key"));
    }
}
