/*
 * Calls public thirdparty endpoints through MockMvc and checks the JSON answers. Where a gateway
 * is involved, the test also checks what the stubs server recorded. Inputs carry unique() or
 * nanoTime, so recorded calls from other runs are not matched.
 */
package com.zennerix.fossicker.thirdparty;

import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * The public thirdparty endpoints: Alipay applet silent auth, OSS token, Unicom packages, Xiaoju link
 * and oauth code.
 */
class PublicJobsTest extends ThirdpartyTestBase {

    @Test
    void alipayAppletAuthReturnsTheUserIdOfTheSignedGatewayAnswer() throws Exception {
        String code = "auth-" + unique();
        // The expected user id is 2088 followed by the absolute hash code of the auth code,
        // matching how the answer is derived from that code.
        mockMvc.perform(get("/thirdparty/public/ali/applet/auth").param("authCode", code))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.result").value("2088" + Math.abs(code.hashCode())));
        // The recorded call shows the oauth token method and the applet's app id were used.
        Map<String, Object> call = lastReceived("alipay", "code", code);
        assertEquals("alipay.system.oauth.token", call.get("method"));
        assertEquals("2021000000000002", call.get("app_id"));
        // a code the gateway rejects
        mockMvc.perform(get("/thirdparty/public/ali/applet/auth").param("authCode", "invalid-" + code))
                .andExpect(jsonPath("$.code").value(400))
                .andExpect(jsonPath("$.msg").value("用户静默授权失败"));
    }

    @Test
    void ossTokenIsHandedOut() throws Exception {
        // Only checks that both credentials are present and non-empty.
        mockMvc.perform(get("/thirdparty/public/oss/token"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.result.accessKeyId").isNotEmpty())
                .andExpect(jsonPath("$.result.securityToken").isNotEmpty());
    }

    @Test
    void unicomPackagesRewriteOnlyTaoqi365LinksWithThePhone() throws Exception {
        // Only the first item's link gains the mobile and agentId parameters; the second link
        // keeps its query unchanged.
        mockMvc.perform(get("/1/thirdparty/public/package").param("phone", "13800000001"))
                .andExpect(jsonPath("$.result[0].items[0].url").value(
                        "https://tq.jfshou.cn/h5/video?client=wechat&mobile=13800000001&agentId=agent-standin"))
                .andExpect(jsonPath("$.result[0].items[1].url").value("https://m.unicom.example/flow?client=wechat"));
        // The app variant writes client=app where the plain one writes wechat.
        mockMvc.perform(get("/1/thirdparty/public/package/app").param("phone", "13800000001"))
                .andExpect(jsonPath("$.result[0].items[0].url").value(startsWith("https://tq.jfshou.cn/h5/video?client=app&")));
    }

    @Test
    void xiaojuLinkCarriesAnEncryptedPhoneThatYieldsAnOauthCode() throws Exception {
        // A 139-prefixed phone made unique by nanoTime.
        String phone = "139" + (System.nanoTime() % 100000000L);
        // The link must not end with the plain phone, so it carries an encrypted form instead.
        String body = mockMvc.perform(post("/thirdparty/public/xiaoju/user/auth")
                        .contentType(MediaType.APPLICATION_JSON).content("{\"phone\":\"" + phone + "\"}"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.result.link").value(not(endsWith(phone))))
                .andReturn().getResponse().getContentAsString();
        String link = JsonPath.read(body, "$.result.link");
        // Takes everything after encryptPhone= to the end, so it relies on that parameter being
        // last in the link.
        String encryptPhone = link.substring(link.indexOf("encryptPhone=") + "encryptPhone=".length());
        // The oauth code sits at the top level of the answer, not under result.
        mockMvc.perform(get("/thirdparty/public/xiaoju/oauthcode/get").param("encryptPhone", encryptPhone))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.oauthCode").isNotEmpty());
        // unknown encrypted phone, or no phone at all
        mockMvc.perform(get("/thirdparty/public/xiaoju/oauthcode/get").param("encryptPhone", "x" + encryptPhone))
                .andExpect(status().isBadRequest());
        // Reported through code 400 in the body, while the unknown encrypted phone gets an HTTP
        // 400 status.
        mockMvc.perform(post("/thirdparty/public/xiaoju/user/auth").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.code").value(400));
    }
}
