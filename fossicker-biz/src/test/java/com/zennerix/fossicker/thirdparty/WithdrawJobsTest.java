/*
 * Posts withdrawal requests as JSON to the internal withdraw endpoints. It checks both the JSON
 * result and the request the WeChat payout receiver recorded, looked up through lastReceived by
 * partner_trade_no. body() builds each request with a fixed user and amount and varies only the
 * order number, the openid and the client type; the client type picks the paying appId.
 */
package com.zennerix.fossicker.thirdparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * Withdrawal payouts as the admin program asks for them (thirdparty/internal/withdraw), paid through
 * the WeChat transfers stand-in.
 */
class WithdrawJobsTest extends ThirdpartyTestBase {

    private String body(String orderNo, String openid, Integer clientType) {
        // The amount of 1.50 reaches the payout as 150, i.e. in hundredths. withdrawClientType 1
        // pays through the app appId and 2 through the applet appId.
        return "{\"userId\":9000002,\"amount\":1.50,\"withdrawChannel\":\"WECHAT\",\"withdrawClientType\":" + clientType
                + ",\"payAccount\":\"" + openid + "\",\"equipment\":\"eq-1\",\"orderNo\":\"" + orderNo + "\",\"clientIp\":\"127.0.0.1\"}";
    }

    @Test
    void withdrawalPaysOutToTheWechatWalletAndIsRecorded() throws Exception {
        String orderNo = "W" + unique();
        mockMvc.perform(post("/thirdparty/internal/withdraw/wechat").contentType(MediaType.APPLICATION_JSON).content(body(orderNo, "o-" + orderNo, 1)))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.result.succeed").value(true))
                .andExpect(jsonPath("$.result.partnerTradeNo").value(orderNo))
                .andExpect(jsonPath("$.result.paymentNo").value("pay-" + orderNo))
                .andExpect(jsonPath("$.result.mchAppId").value("wxapp000000000001"));
        // paid maps the recorded payout fields to strings, which is why the amount is compared
        // with "150" rather than a number.
        Map<String, Object> paid = lastReceived("wechat-pay", "partner_trade_no", orderNo);
        assertEquals("150", paid.get("amount"));
        assertEquals("o-" + orderNo, paid.get("openid"));
        assertEquals("NO_CHECK", paid.get("check_name"));
        assertEquals("提现", paid.get("desc"));
    }

    @Test
    void appletWithdrawalUsesTheAppletAppIdAndUnverifiedAccountsAreRefused() throws Exception {
        String orderNo = "W" + unique();
        mockMvc.perform(post("/thirdparty/internal/withdraw").contentType(MediaType.APPLICATION_JSON).content(body(orderNo, "o-" + orderNo, 2)))
                .andExpect(jsonPath("$.result.succeed").value(true));
        assertEquals("wxapplet000000001", lastReceived("wechat-pay", "partner_trade_no", orderNo).get("mch_appid"));
        String banned = "W" + unique();
        // An openid starting with banned- is expected to be refused by the payout, and the refusal
        // text comes back in errorMsg with succeed set to false.
        mockMvc.perform(post("/thirdparty/internal/withdraw/wechat").contentType(MediaType.APPLICATION_JSON).content(body(banned, "banned-" + banned, 1)))
                .andExpect(jsonPath("$.result.succeed").value(false))
                .andExpect(jsonPath("$.result.errorMsg").value("微信未实名认证"));
    }
}
