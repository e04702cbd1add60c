package com.zennerix.fossicker.admin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.tools.MD5Util;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The started admin program with a back-office user of its own: requests carry that user's login token. */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class AdminTestBase {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    protected final ObjectMapper json = new ObjectMapper();

    private final List<String> users = new ArrayList<>();

    /** Creates an enabled back-office user (optionally with the ADMIN role) and returns its username. */
    protected String createUser(String password, boolean admin) {
        String username = "t_" + UUID.randomUUID().toString().substring(0, 12);
        jdbc.update("INSERT INTO admin_user (username, password, name, status) VALUES (?, ?, ?, 0)",
                username, MD5Util.hgmd5(password), "测试");
        users.add(username);
        forgetRoles(username);
        if (admin) {
            jdbc.update("INSERT INTO admin_user_role (user_id, role_id) SELECT u.id, r.id FROM admin_user u, admin_role r "
                    + "WHERE u.username = ? AND r.role_code = 'ADMIN'", username);
        }
        return username;
    }

    protected JsonNode login(String username, String password) throws Exception {
        String body = mvc.perform(post("/api/admin/toLoginNew").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return json.readTree(body);
    }

    /** Token of a fresh ADMIN user. */
    protected String adminToken() throws Exception {
        String username = createUser("pw-123456", true);
        return "Bearer " + login(username, "pw-123456").path("result").path("token").asText();
    }

    protected MockHttpServletRequestBuilder auth(MockHttpServletRequestBuilder request, String token) {
        return request.header("Authorization", token);
    }

    protected JsonNode call(MockHttpServletRequestBuilder request, String token) throws Exception {
        return json.readTree(mvc.perform(auth(request, token)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JsonNode postJson(String path, Object body, String token) throws Exception {
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)), token);
    }

    /** Drops the user's cached roles: ids come back in other databases sharing this Redis. */
    private void forgetRoles(String username) {
        for (Long id : jdbc.queryForList("SELECT id FROM admin_user WHERE username = ?", Long.class, username)) {
            redisHashMapAdapter.remove(DefaultKeyGenerator.build("admin", "role", "user"), id.toString());
        }
    }

    @AfterEach
    void removeUsers() {
        for (String username : users) {
            forgetRoles(username);
            jdbc.update("DELETE ur FROM admin_user_role ur JOIN admin_user u ON u.id = ur.user_id WHERE u.username = ?", username);
            jdbc.update("DELETE FROM admin_user WHERE username = ?", username);
        }
        users.clear();
    }
}
