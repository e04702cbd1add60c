/*
 * Sends templated SMS through the internal endpoint, the admin facade endpoint and the facade's
 * sendSms. It then compares what the SMS stubs recorded with what the sms table stored. A template
 * with variables goes out as template text plus a comma-separated parameter string, while the
 * stored row holds the text with the values filled in.
 */
package com.zennerix.fossicker.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * Templated SMS (internal endpoint, admin facade endpoint) and sendSms.
 */
class TemplatedSmsTest extends MessageTestSupport {

    @Autowired
    private SmsFacadeService smsFacadeService;

    @Test
    void configuredTemplateGoesToThe253VariableApi() throws Exception {
        String phone = uniquePhone();
        mockMvc.perform(post("/message/internal/sms/send").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"phone\":\"" + phone + "\",\"smsType\":\"SELF_BUY_FINISH_ORDER\",\"args\":[\"E1001\",\"3.50\"]}"))
                .andExpect(jsonPath("$.code").value(200));

        // Matched on the phone prefix, because the parameters are the phone followed by the
        // arguments.
        List<Map<String, Object>> sent = received("chuanglan", call -> String.valueOf(call.get("params")).startsWith(phone));
        assertEquals(1, sent.size());
        assertEquals("/msg/variable/json", sent.get(0).get("path"));
        assertEquals(phone + ",E1001,3.50", sent.get(0).get("params"));
        // The provider receives the template with its placeholders still in it; they are filled
        // from the parameters in order, E1001 then 3.50, as the stored content below shows.
        assertEquals("【本应用】您的订单{$var}已结算，返利{$var}元已到账，退订回T", sent.get(0).get("msg"));
        assertEquals("【本应用】您的订单E1001已结算，返利3.50元已到账，退订回T", jdbcTemplate.queryForObject(
                "SELECT content FROM sms WHERE phone = ?", String.class, phone));
    }

    @Test
    void facadeSendsDreamWebTextAndRefusesUnconfiguredTemplate() throws Exception {
        String phone = uniquePhone();
        mockMvc.perform(post("/message/facade/send").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"phone\":\"" + phone + "\",\"smsTemp\":\"TO_BE_VIP_OUT_SIDE2\",\"args\":[\"http://d.cn/a\"]}"))
                .andExpect(content().string("true"));
        // This template goes through a different stub, which keys the number as mobile and
        // receives the finished text with the link filled in.
        List<Map<String, Object>> sent = received("dreamweb", call -> phone.equals(call.get("mobile")));
        assertTrue(String.valueOf(sent.get(0).get("content")).contains("戳 http://d.cn/a 立即下载"));

        // toBeVipOutSide has no text under msg.sms-temp
        mockMvc.perform(post("/message/facade/send").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"phone\":\"" + phone + "\",\"smsTemp\":\"TO_BE_VIP_OUT_SIDE\",\"args\":[]}"))
                .andExpect(content().string("false"));
    }

    @Test
    void fixedTextTemplateIsSentAsIs() {
        String phone = uniquePhone();
        assertTrue(smsFacadeService.sendSms(phone, SmsTempEnum.REIMNDER_SMS).isSuccess());
        // Without variables, the parameter string is the phone alone.
        List<Map<String, Object>> sent = received("chuanglan", call -> phone.equals(call.get("params")));
        assertEquals(SmsTempEnum.REIMNDER_SMS.getTemplate(), sent.get(0).get("msg"));
        // A value that is not a phone makes sendSms report failure.
        assertFalse(smsFacadeService.sendSms("not-a-phone", SmsTempEnum.REIMNDER_SMS).isSuccess());
    }
}
