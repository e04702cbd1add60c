/*
 * Covers verification codes sent over HTTP and read or removed through the SMS facade: the login,
 * public and bind endpoints, the per-IP and per-phone limits, and the setting that picks the SMS
 * platform. Each test uses a random phone and, where limits matter, a random forwarded IP, so
 * Redis counters left by earlier requests are unlikely to interfere. Settings changed on the
 * shared properties bean are reset in finally blocks, because other tests reuse the same Spring
 * context.
 */
package com.zennerix.fossicker.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.fossicker.message.config.MessageProperties;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * SMS verification code and SmsFacadeService code access.
 */
class SmsCodeTest extends MessageTestSupport {

    @Autowired
    private SmsFacadeService smsFacadeService;

    @Autowired
    private MessageProperties messageProperties;

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Returns a random 10.x.y.z address, one of about 16.7 million, sent as X-Forwarded-For so
     * that each request most likely starts a fresh IP counter.
     */
    private static String uniqueIp() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        return "10." + r.nextInt(256) + "." + r.nextInt(256) + "." + r.nextInt(256);
    }

    private List<Map<String, Object>> sentTo(String service, String phone) {
        // Stubs record the number under different keys, so a match on any of the three counts.
        return received(service, call -> phone.equals(call.get("phone")) || phone.equals(call.get("to"))
                || phone.equals(call.get("mobile")));
    }

    @Test
    void loginCodeIsSentStoredAndRemoved() throws Exception {
        String phone = uniquePhone();
        mockMvc.perform(post("/message/sms/login/" + phone).header("X-Forwarded-For", uniqueIp())
                        .contentType("application/json;charset=UTF-8").content("{\"platform\":1,\"devcId\":\"7\"}"))
                .andExpect(jsonPath("$.code").value(200));

        // The stored code is read back so the SMS text can be checked against it.
        String code = smsFacadeService.getCode(phone, SmsTempEnum.LOGIN);
        List<Map<String, Object>> sent = sentTo("chuanglan", phone);
        assertEquals(1, sent.size());
        assertTrue(String.valueOf(sent.get(0).get("msg")).contains("您的验证码为 " + code + "，"));
        // Each send stores one successful row in the sms table, tagged with the template name.
        assertEquals(1, jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM sms WHERE phone = ? AND sms_temp = 'LOGIN' AND success = 1", Integer.class, phone));
        // Codes are stored per template, so a login code gives no bind code.
        assertNull(smsFacadeService.getCode(phone, SmsTempEnum.BIND));

        smsFacadeService.rmCode(phone, SmsTempEnum.LOGIN);
        assertNull(smsFacadeService.getCode(phone, SmsTempEnum.LOGIN));
    }

    @Test
    void androidBodyAndPublicAndBindEndpointsSendCodes() throws Exception {
        String phone = uniquePhone();
        mockMvc.perform(post("/message/sms/login/" + phone).header("X-Forwarded-For", uniqueIp())
                        .contentType(MediaType.APPLICATION_OCTET_STREAM).content("{\"devcId\":\"8\"}"))
                .andExpect(jsonPath("$.code").value(200));
        // An empty body is refused with 400 and sends nothing, which the count of three below
        // confirms.
        mockMvc.perform(post("/message/sms/login/" + phone).contentType(MediaType.APPLICATION_OCTET_STREAM).content(""))
                .andExpect(jsonPath("$.code").value(400));
        mockMvc.perform(get("/message/public/sms/login/" + phone).header("X-Forwarded-For", uniqueIp()))
                .andExpect(jsonPath("$.code").value(200));
        mockMvc.perform(post("/message/sms/bind/" + phone)).andExpect(jsonPath("$.code").value(200));

        assertEquals(3, sentTo("chuanglan", phone).size());
        assertTrue(smsFacadeService.getCode(phone, SmsTempEnum.BIND).matches("\\d{6}"));

        String offPhone = uniquePhone();
        messageProperties.setPublicSmsCodeSwitch(false);
        try {
            // With the public switch off, the endpoint still answers true but sends nothing; this
            // is checked after the switch is reset.
            mockMvc.perform(get("/message/public/sms/login/" + offPhone)).andExpect(jsonPath("$.result").value(true));
        } finally {
            // Reset to null, not false, so later tests do not see the switch turned off.
            messageProperties.setPublicSmsCodeSwitch(null);
        }
        assertTrue(sentTo("chuanglan", offPhone).isEmpty());
    }

    @Test
    void ipLimitPhoneCounterAndBadPhoneRefuseWithoutSending() throws Exception {
        String ip = uniqueIp();
        // With this IP's counter preloaded to 30, the first request is refused before anything is
        // sent and does not count toward the phone's limit, since five more sends still succeed.
        redisTemplate.opsForValue().set("msg:cache:ipAddrTimes:" + ip, "30");
        String phone = uniquePhone();
        sendLogin(phone, ip).andExpect(jsonPath("$.code").value(400));
        redisTemplate.delete("msg:cache:ipAddrTimes:" + ip);

        // 5 codes a day per phone, whatever the IP
        for (int i = 0; i < 6; i++) {
            // Each request comes from a new IP, so only the per-phone counter can cause the sixth
            // refusal.
            sendLogin(phone, uniqueIp()).andExpect(jsonPath("$.code").value(i < 5 ? 200 : 400));
        }
        assertEquals(5, sentTo("chuanglan", phone).size());
        // Clears the per-phone counter so this phone's limit does not carry past the test.
        redisTemplate.delete("msg:cache:total:" + phone);

        // A number too short to be a phone is refused as well.
        sendLogin("12345", uniqueIp()).andExpect(jsonPath("$.code").value(400));
    }

    private ResultActions sendLogin(String phone, String ip) throws Exception {
        return mockMvc.perform(post("/message/sms/login/" + phone).header("X-Forwarded-For", ip)
                .contentType("application/json;charset=UTF-8").content("{}"));
    }

    @Test
    void codePlatformFollowsSetting() throws Exception {
        String platform = messageProperties.getActivedSmsPlatform();
        try {
            String submailPhone = uniquePhone();
            // After switching to the alternative platform, the bind code goes through that
            // platform's stub, which records the configured app id.
            messageProperties.setActivedSmsPlatform("submail");
            mockMvc.perform(post("/message/sms/bind/" + submailPhone)).andExpect(jsonPath("$.code").value(200));
            assertEquals("stub-submail-appid", sentTo("submail", submailPhone).get(0).get("appid"));

            String unknowPhone = uniquePhone();
            // A platform key with no dedicated sender sends through the generic stub as a send
            // action.
            messageProperties.setActivedSmsPlatform("unknow");
            mockMvc.perform(post("/message/sms/bind/" + unknowPhone)).andExpect(jsonPath("$.code").value(200));
            assertEquals("send", sentTo("unknow-sms", unknowPhone).get(0).get("action"));

            String switchedOffPhone = uniquePhone();
            messageProperties.setActivedSmsPlatform("submail");
            // If the alternative platform is chosen but switched off, the code goes to the default
            // platform instead.
            messageProperties.setSubmailSwitch(false);
            mockMvc.perform(post("/message/sms/bind/" + switchedOffPhone)).andExpect(jsonPath("$.code").value(200));
            assertEquals(1, sentTo("chuanglan", switchedOffPhone).size());
            assertTrue(sentTo("submail", switchedOffPhone).isEmpty());
        } finally {
            messageProperties.setActivedSmsPlatform(platform);
            messageProperties.setSubmailSwitch(true);
        }
    }
}
