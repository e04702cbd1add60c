/*
 * Drives the public WeChat push endpoint through MockMvc and checks both the HTTP replies and the
 * rows the handler writes. signed() adds the timestamp, nonce and SHA-1 signature that the server
 * check expects, and event() builds the plain message XML that is posted as the body. The
 * encrypted test instead wraps that XML with WxCryptUtil and reads its parts back with element().
 * The subscription tests insert a user_auth row first, then read wx_official_log and
 * wx_official_account through JdbcTemplate. The last test calls the JS-SDK signature and menu
 * endpoints without signing.
 */
package com.zennerix.fossicker.thirdparty;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.chanjar.weixin.common.util.crypto.SHA1;
import me.chanjar.weixin.common.util.crypto.WxCryptUtil;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The official-account push endpoint (server check, subscribe, messages) and the HTTP JS-SDK
 * signature and menu endpoints.
 */
class WechatPushTest extends ThirdpartyTestBase {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private MockHttpServletRequestBuilder signed(MockHttpServletRequestBuilder request) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = unique();
        String[] parts = {"mp-token-1", timestamp, nonce};
        // The signature is the SHA-1 hex of token, timestamp and nonce, sorted as strings and then
        // joined. For example, "1234", "mp-token-1" and "n9" sort with the digits first and are
        // hashed as "1234mp-token-1n9".
        Arrays.sort(parts);
        return request.param("timestamp", timestamp).param("nonce", nonce).param("signature", DigestUtils.sha1Hex(String.join("", parts)));
    }

    private String event(String openid, String msgType, String event) {
        // With a null event the XML is a text message carrying Content and a MsgId taken from
        // System.nanoTime(). Otherwise it carries only the Event element, as used for subscribe.
        return "<xml><ToUserName><![CDATA[gh_mp]]></ToUserName><FromUserName><![CDATA[" + openid + "]]></FromUserName>"
                + "<CreateTime>1600000000</CreateTime><MsgType><![CDATA[" + msgType + "]]></MsgType>"
                + (event == null ? "<Content><![CDATA[hi]]></Content><MsgId>" + System.nanoTime() + "</MsgId>"
                : "<Event><![CDATA[" + event + "]]></Event>") + "</xml>";
    }

    @Test
    void serverCheckEchoesOnlySignedRequests() throws Exception {
        mockMvc.perform(signed(get("/thirdparty/public/wechat/push")).param("echostr", "echo-1"))
                .andExpect(content().string(containsString("echo-1")));
        // These are the same parameters but with a signature that cannot match, so the endpoint
        // answers with its rejection text instead of the echostr.
        mockMvc.perform(get("/thirdparty/public/wechat/push").param("timestamp", "1").param("nonce", "2")
                        .param("signature", "bad").param("echostr", "echo-1"))
                .andExpect(content().string(containsString("非法请求")));
    }

    @Test
    void messagesGetTheAutoReplyAndSubscriptionsAreLogged() throws Exception {
        String openid = "o" + unique();
        // A text message gets the fixed auto-reply, and the reply carries the sender's openid back
        // in its body.
        mockMvc.perform(signed(post("/thirdparty/public/wechat/push")).content(event(openid, "text", null)))
                .andExpect(content().string(containsString("您好，消息已收到")))
                .andExpect(content().string(containsString(openid)));
        // the follow is stored for the app user of the WeChat unionId
        long userId = 9_200_000_000L + System.nanoTime() % 100_000_000L;
        jdbcTemplate.update("INSERT INTO user_auth (user_id, auth_type, token, create_time) VALUES (?, 'WECHAT_APP_UID', ?, NOW())", userId, "unionid-" + openid);
        // The user_auth row must exist before this push, because the asserted user_id and wx_uid
        // can only come from that row.
        mockMvc.perform(signed(post("/thirdparty/public/wechat/push")).content(event(openid, "event", "subscribe")));
        assertEquals("unionid-" + openid, jdbcTemplate.queryForObject(
                "SELECT wx_uid FROM wx_official_log WHERE wx_oid = ? AND event = 'subscribe'", String.class, openid));
        assertEquals(Long.valueOf(userId), jdbcTemplate.queryForObject("SELECT user_id FROM wx_official_account WHERE wx_oid = ? AND focus_status = 1", Long.class, openid));
    }

    /** The value of an element of the encrypted envelope. */
    private static String element(String xml, String name) {
        // Matches the element with or without a CDATA wrapper, lazily, so the first closing tag
        // ends it. <Nonce><![CDATA[abc]]></Nonce> gives abc, <TimeStamp>123</TimeStamp> gives 123,
        // and a missing element gives null.
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    @Test
    void anEncryptedSubscriptionIsDecryptedHandledAndAnsweredEncrypted() throws Exception {
        String openid = "o" + unique();
        long userId = 9_200_000_000L + System.nanoTime() % 100_000_000L;
        jdbcTemplate.update("INSERT INTO user_auth (user_id, auth_type, token, create_time) VALUES (?, 'WECHAT_APP_UID', ?, NOW())", userId, "unionid-" + openid);
        // Uses the same token as signed() and the same appId the jssignature test expects.
        // Timestamp, nonce and msg_signature are then read back from this envelope, so the request
        // parameters match what was encrypted.
        String envelope = new WxCryptUtil("mp-token-1", "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFE", "wxmp0000000000001")
                .encrypt(event(openid, "event", "subscribe"));
        String timestamp = element(envelope, "TimeStamp");
        String nonce = element(envelope, "Nonce");
        // signature is the plain token check computed the same way as signed(), while
        // msg_signature covers the encrypted body. A reply containing <Encrypt> shows the answer
        // was encrypted as well.
        mockMvc.perform(post("/thirdparty/public/wechat/push").param("encrypt_type", "aes").param("timestamp", timestamp)
                        .param("nonce", nonce).param("signature", SHA1.gen("mp-token-1", timestamp, nonce))
                        .param("msg_signature", element(envelope, "MsgSignature")).content(envelope))
                .andExpect(content().string(containsString("<Encrypt>")));
        assertEquals(Long.valueOf(userId), jdbcTemplate.queryForObject("SELECT user_id FROM wx_official_account WHERE wx_oid = ? AND focus_status = 1", Long.class, openid));
    }

    @Test
    void jsSignatureAndMenuAnswerOverHttp() throws Exception {
        // The signature endpoint echoes the requested url and reports the official-account appId.
        mockMvc.perform(get("/thirdparty/public/wechat/jssignature").param("url", "http://h5.example/a").param("type", "DEFAULT"))
                .andExpect(jsonPath("$.result.appId").value("wxmp0000000000001"))
                .andExpect(jsonPath("$.result.url").value("http://h5.example/a"));
        mockMvc.perform(get("/thirdparty/public/wechat/menu/add")).andExpect(jsonPath("$.code").value(200));
    }
}
