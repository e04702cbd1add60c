package com.zennerix.fossicker.activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The activity area's tests share the started program's context.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ActivityAreaTest {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    protected final ObjectMapper objectMapper = new ObjectMapper();

    /** A value no earlier run has used. */
    protected static String unique() {
        return Long.toString(System.nanoTime(), 36);
    }

    /** A numeric id no earlier run has used. */
    protected static long uniqueId() {
        return System.currentTimeMillis() * 1000 + (System.nanoTime() % 1000 + 1000) % 1000;
    }

    /** The response body as JSON. */
    protected JsonNode json(ResultActions result) throws Exception {
        return objectMapper.readTree(result.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** The result field of a ResponseJson answer. */
    protected JsonNode result(ResultActions result) throws Exception {
        return json(result).get("result");
    }
}
