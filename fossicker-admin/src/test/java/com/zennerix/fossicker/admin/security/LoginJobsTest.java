/*
 * Checks admin login against one protected route. A valid login returns a token and a role list. A
 * request with no token or a bad one gets 401, and a user created without the admin flag gets 403.
 * Logging out or changing the password makes earlier tokens fail. Each test creates its own user,
 * and the tests that end a token wait 1.1 seconds before probing it.
 */
package com.zennerix.fossicker.admin.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Log in / out and change one's password, with the token and role rules they rest on. */
class LoginJobsTest extends AdminTestBase {

    /**
     * Only status codes are checked against this route, so the response body does not matter.
     */
    private static final String PROTECTED = "/api/admin/appVersion/channel/listAll";

    @Test
    void loginOpensTheBackOfficeAndLogoutClosesIt() throws Exception {
        String username = createUser("secret-1", true);
        JsonNode login = login(username, "secret-1");
        assertEquals(200, login.path("code").asInt());
        assertEquals("ADMIN", login.path("result").path("roleList").get(0).asText());
        String token = "Bearer " + login.path("result").path("token").asText();

        // With no Authorization header at all the answer is 401, not 403.
        mvc.perform(get(PROTECTED)).andExpect(status().isUnauthorized());
        mvc.perform(auth(get(PROTECTED), token)).andExpect(status().isOk());

        mvc.perform(auth(post("/api/admin/logout").param("userName", username), token)).andExpect(status().isOk());
        // the cached user is gone: a token issued before the logout no longer counts
        Thread.sleep(1100);
        // The same token that got 200 just before the logout now gets 401.
        mvc.perform(auth(get(PROTECTED), token)).andExpect(status().isUnauthorized());
    }

    @Test
    void loginRefusesWrongPasswordsAndDisabledUsers() throws Exception {
        String username = createUser("secret-2", true);
        JsonNode wrong = login(username, "other");
        assertEquals(400, wrong.path("code").asInt());
        assertEquals("用户名、密码错误", wrong.path("msg").asText());
        // An unknown username gets the same message as a wrong password, so the reply does not
        // show whether the name exists.
        assertEquals("用户名、密码错误", login("nobody-" + username, "secret-2").path("msg").asText());

        String disabled = createUser("secret-2", true);
        // Status 1 marks the account as disabled, which login refuses with its own message.
        jdbc.update("UPDATE admin_user SET status = 1 WHERE username = ?", disabled);
        assertEquals("该用户已被禁用", login(disabled, "secret-2").path("msg").asText());
    }

    @Test
    void routesUnderARoleUrlNeedThatRole() throws Exception {
        String username = createUser("secret-3", false);
        String token = "Bearer " + login(username, "secret-3").path("result").path("token").asText();
        // A valid token whose user lacks the role gets 403, while an unparseable token gets 401.
        // Authorization and authentication fail with different codes.
        mvc.perform(auth(get(PROTECTED), token)).andExpect(status().isForbidden());
        mvc.perform(auth(get(PROTECTED), "Bearer not-a-token")).andExpect(status().isUnauthorized());
    }

    @Test
    void changingThePasswordChecksTheOldOneAndEndsOldTokens() throws Exception {
        String username = createUser("secret-4", true);
        String token = "Bearer " + login(username, "secret-4").path("result").path("token").asText();
        // One map is reused and changed between the three calls; only the final call uses a valid
        // old password together with a new one.
        Map<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("oldPassword", "bad");
        param.put("newPassword", "secret-5");
        assertEquals("原密码输入不正确", postJson("/api/admin/modifyPassword", param, token).path("msg").asText());
        param.put("oldPassword", "secret-4");
        param.put("newPassword", "secret-4");
        assertEquals("新密码不能和旧密码相同", postJson("/api/admin/modifyPassword", param, token).path("msg").asText());

        param.put("newPassword", "secret-5");
        JsonNode changed = postJson("/api/admin/modifyPassword", param, token);
        assertEquals(200, changed.path("code").asInt());
        // After the change, the old token is refused, the old password fails with 400, and the new
        // password yields a token.
        Thread.sleep(1100);
        mvc.perform(auth(get(PROTECTED), token)).andExpect(status().isUnauthorized());
        assertEquals(400, login(username, "secret-4").path("code").asInt());
        assertTrue(login(username, "secret-5").path("result").path("token").asText().length() > 20);
    }
}
