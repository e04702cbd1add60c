/*
 * Exercises the payment flow through PayMethodAdapter and the public notification endpoints.
 * Orders are seeded directly into user_payorder_info, and their status and trade_no are read back
 * after each step. WeChat notifications are built as XML signed with the configured merchant key,
 * and the refund notification's req_info is AES-encrypted with a key derived from that same key,
 * so the program's checks accept them. Outbound calls are verified through the stubs server's
 * record via lastReceived. The Alipay case calls that server's test endpoint to make a trade count
 * as paid.
 */
package com.zennerix.fossicker.thirdparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.github.binarywang.wxpay.util.SignUtils;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentMpOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.fossicker.thirdpart.facade.service.PayMethodAdapter;
import org.apache.commons.codec.digest.DigestUtils;
import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Payments: prepay orders through the stand-in gateways, the signed WeChat payment and refund
 * notifications, the Alipay notification confirmed by a trade query, refund applications.
 */
class PaymentJobsTest extends ThirdpartyTestBase {

    /**
     * The exact body the WeChat notification endpoints answer on acceptance; an empty body means
     * the notification was refused.
     */
    private static final String SUCCESS_XML = "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>";

    @Autowired
    private PayMethodAdapter payMethodAdapter;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The merchant key from configuration: payNotify signs with it and the refund test derives its
     * AES key from it, so both depend on it matching the program's.
     */
    @Value("${thirdparty.wechat.pay.mch-key}")
    private String mchKey;

    /**
     * Seeds an order for user 9000001 at 9.90 with the given status, pay type and trade number,
     * and returns its fresh T-prefixed order number. goods_type starts at 0 unless a test updates
     * it.
     */
    private String newOrder(byte status, String payType, String tradeNo) {
        String orderNo = "T" + System.nanoTime();
        jdbcTemplate.update("INSERT INTO user_payorder_info (user_id, order_no, goods_type, money, status, pay_type, trade_no, create_time, modify_time)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, NOW(), NOW())", 9000001L, orderNo, 0, new BigDecimal("9.90"), status, payType, tradeNo);
        return orderNo;
    }

    /**
     * Reads the row again on each call; queryForMap throws if the order number is absent.
     */
    private Map<String, Object> order(String orderNo) {
        return jdbcTemplate.queryForMap("SELECT status, trade_no FROM user_payorder_info WHERE order_no = ?", orderNo);
    }

    /**
     * Builds a 9.90 prepay request with a fresh P-prefixed order number. Tests add a code or a
     * buyer id to steer the same pay type onto another channel.
     */
    private UserPayOrderInfoContext context(String payType) {
        UserPayOrderInfoContext context = new UserPayOrderInfoContext();
        context.setOrderNo("P" + System.nanoTime());
        context.setUserId(9000001L);
        context.setMoney(new BigDecimal("9.90"));
        context.setPayType(payType);
        context.setClientIp("127.0.0.1");
        context.setReturnUrl("/vip/result");
        return context;
    }

    /**
     * totalFee is in hundredths of the order amount, so 990 matches a seeded 9.90 order.
     */
    private String payNotify(String orderNo, String openid, int totalFee, String resultCode) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("return_code", "SUCCESS");
        fields.put("result_code", resultCode);
        fields.put("appid", "wxmp0000000000002");
        fields.put("mch_id", "1900000109");
        fields.put("nonce_str", "n" + System.nanoTime());
        fields.put("openid", openid);
        fields.put("out_trade_no", orderNo);
        fields.put("total_fee", String.valueOf(totalFee));
        fields.put("cash_fee", String.valueOf(totalFee));
        fields.put("transaction_id", "tx-" + orderNo);
        fields.put("trade_type", "MWEB");
        fields.put("bank_type", "CFT");
        fields.put("fee_type", "CNY");
        fields.put("time_end", "20260101120000");
        // Signs every field added so far with MD5 and the merchant key. Changing a field
        // afterwards, as the amount case below does, leaves the sign stale.
        fields.put("sign", SignUtils.createSign(fields, "MD5", mchKey, new String[0]));
        StringBuilder xml = new StringBuilder("<xml>");
        // Values are written without CDATA or escaping; none of them contain XML special
        // characters.
        fields.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
        return xml.append("</xml>").toString();
    }

    @Test
    void prepayOrdersGoThroughEachChannel() throws Exception {
        // H5 WeChat pay answers with a link to the checkmweb page, under merchant 1900000109.
        PaymentOrderDTO h5 = payMethodAdapter.create(context(PayTypeEnum.WX_PAY.name()));
        assertTrue(h5.getLink().contains("checkmweb"));
        assertEquals("1900000109", h5.getMchId());

        // The JSAPI order needs an OAuth code; the openid it sends is the one derived from that
        // code for the second account.
        UserPayOrderInfoContext js = context(PayTypeEnum.WX_JS_API_PAY.name());
        js.setCode("c" + System.nanoTime());
        PaymentMpOrderDTO mp = payMethodAdapter.create(js);
        // The package value is prepay_id= followed by the prepay id, which comes back as wx plus
        // the order number.
        assertEquals("prepay_id=wx" + js.getOrderNo(), mp.getPackageValue());
        assertEquals("openid-wxmp0000000000002-" + js.getCode(), lastReceived("wechat-pay", "out_trade_no", js.getOrderNo()).get("openid"));

        // Alipay H5: a form posting to the gateway, no call; the applet: alipay.trade.create
        UserPayOrderInfoContext wap = context(PayTypeEnum.ALI_PAY.name());
        PaymentOrderDTO form = payMethodAdapter.create(wap);
        assertTrue(form.getLink().contains("alipay/gateway.do") && form.getLink().contains(wap.getOrderNo()));
        // the payer returns to the H5 page (common.config.h5-server-host)
        assertTrue(form.getLink().contains(URLEncoder.encode(stubs + "/h5/vip/result?orderNo=" + wap.getOrderNo(), "UTF-8")), form.getLink());
        // Setting a buyer id sends the same ALI_PAY type down the applet path. That path calls the
        // gateway and gets back trade number ali- plus the order number.
        UserPayOrderInfoContext applet = context(PayTypeEnum.ALI_PAY.name());
        applet.setBuyerId("2088000000000001");
        PaymentOrderDTO created = payMethodAdapter.create(applet);
        assertTrue(created.getLink().contains("ali-" + applet.getOrderNo()));
        assertEquals("2021000000000001", created.getMchId());
    }

    @Test
    void wechatPaymentNotificationMarksTheOrderPaidOnce() throws Exception {
        // a paid physical-card order (goods type 5) makes its buyer a lifetime member and marks the card paid
        String orderNo = newOrder((byte) 0, "WX_PAY", null);
        // A buyer id between 9.1 and 9.2 billion, unique per run, so the user_info and
        // user_account inserts below do not collide with earlier rows.
        long buyer = 9_100_000_000L + System.nanoTime() % 100_000_000L;
        // Moves the order to the new buyer with goods type 5, so the payment's side effects land
        // on rows this test owns.
        jdbcTemplate.update("UPDATE user_payorder_info SET user_id = ?, goods_type = 5 WHERE order_no = ?", buyer, orderNo);
        jdbcTemplate.update("INSERT INTO user_info (id, status, vip, create_time) VALUES (?, 1, 0, NOW())", buyer);
        jdbcTemplate.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", buyer);
        jdbcTemplate.update("INSERT INTO activity_post (user_id, pay_status) VALUES (?, 0)", buyer);
        String openid = "o" + System.nanoTime();
        // With 990 against the order's 9.90 and a valid sign, the order is marked paid, and
        // trade_no becomes tx- plus the order number.
        mockMvc.perform(post("/thirdparty/public/wechat/cb/success").contentType(MediaType.TEXT_XML).content(payNotify(orderNo, openid, 990, "SUCCESS")))
                .andExpect(content().string(SUCCESS_XML));
        assertEquals(1, ((Number) order(orderNo).get("status")).intValue());
        assertEquals("tx-" + orderNo, order(orderNo).get("trade_no"));
        assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject("SELECT vip FROM user_info WHERE id = ?", Integer.class, buyer));
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("SELECT pay_status FROM activity_post WHERE user_id = ?", Integer.class, buyer));
        // a repeat, a wrong amount or a bad sign: no acknowledgement, nothing changes; the payer is not left locked
        mockMvc.perform(post("/thirdparty/public/wechat/cb/success").content(payNotify(orderNo, openid, 990, "SUCCESS")))
                .andExpect(content().string(""));
        // A second unpaid order, so the rejections below are not caused by the order already being
        // paid.
        String other = newOrder((byte) 0, "WX_PAY", null);
        // Correctly signed but for 1 instead of 990, so the amount check refuses it.
        mockMvc.perform(post("/thirdparty/public/wechat/cb/success").content(payNotify(other, openid, 1, "SUCCESS")))
                .andExpect(content().string(""));
        // The amount is edited after signing, so the sign no longer matches.
        mockMvc.perform(post("/thirdparty/public/wechat/cb/success").content(payNotify(other, openid, 990, "SUCCESS").replace("<total_fee>990", "<total_fee>991")))
                .andExpect(content().string(""));
        // Neither rejected notification changed the order.
        assertEquals(0, ((Number) order(other).get("status")).intValue());
        // A valid notification for the same order is still acknowledged afterwards.
        mockMvc.perform(post("/thirdparty/public/wechat/cb/success").content(payNotify(other, openid, 990, "SUCCESS")))
                .andExpect(content().string(SUCCESS_XML));
    }

    @Test
    void alipayNotificationCountsOnlyWhenTheGatewayConfirmsThePayment() {
        String orderNo = newOrder((byte) 0, "ALI_PAY", null);
        // A TRADE_SUCCESS notification alone leaves the order at 0, because the program confirms
        // it with a trade query first.
        String notify = "{\"out_trade_no\":\"" + orderNo + "\",\"trade_no\":\"x\",\"trade_status\":\"TRADE_SUCCESS\"}";
        payMethodAdapter.notifyPay(notify, PayTypeEnum.ALI_PAY);
        assertEquals(0, ((Number) order(orderNo).get("status")).intValue());
        // Tells the stubs server this trade is paid at 9.90, so the next query confirms it.
        rest.postForObject(stubs + "/alipay/test/paid?outTradeNo=" + orderNo + "&totalAmount=9.90", null, Void.class);
        payMethodAdapter.notifyPay(notify, PayTypeEnum.ALI_PAY);
        assertEquals(1, ((Number) order(orderNo).get("status")).intValue());
        // trade_no comes from the query answer (ali- plus the order number), not from the x in the
        // notification.
        assertEquals("ali-" + orderNo, order(orderNo).get("trade_no"));
    }

    @Test
    void wechatRefundIsAppliedThenSettledByTheEncryptedNotification() throws Exception {
        // A paid WeChat order with trade number tx-r, ready to refund.
        String orderNo = newOrder((byte) 1, "WX_PAY", "tx-r");
        mockMvc.perform(post("/facade/thirdparty/refund").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"orderNo\":\"" + orderNo + "\",\"remark\":\"r\"}"))
                .andExpect(jsonPath("$.code").value(200));
        // The refund request uses out_refund_no R plus the order number and refunds the full 990.
        Map<String, Object> sent = lastReceived("wechat-pay", "out_refund_no", "R" + orderNo);
        assertEquals("990", sent.get("refund_fee"));
        assertTrue(String.valueOf(sent.get("notify_url")).endsWith("/thirdparty/public/wechat/refund"));
        // Applying moves the order to status 4 and keeps its trade number; settlement waits for
        // the notification.
        assertEquals(4, ((Number) order(orderNo).get("status")).intValue());
        assertEquals("tx-r", order(orderNo).get("trade_no"));

        // The refund details that travel encrypted inside req_info, for the full 990.
        String reqInfo = "<root><out_refund_no>R" + orderNo + "</out_refund_no><out_trade_no>" + orderNo
                + "</out_trade_no><refund_id>wxrefund-" + orderNo + "</refund_id><refund_status>SUCCESS</refund_status>"
                + "<refund_fee>990</refund_fee><total_fee>990</total_fee><settlement_refund_fee>990</settlement_refund_fee>"
                + "<settlement_total_fee>990</settlement_total_fee><transaction_id>tx-r</transaction_id></root>";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The AES key is the 32-character MD5 hex of the merchant key, taken as UTF-8 bytes, which
        // makes a 256-bit key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DigestUtils.md5Hex(mchKey).getBytes(StandardCharsets.UTF_8), "AES"));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(reqInfo.getBytes(StandardCharsets.UTF_8)));
        mockMvc.perform(post("/thirdparty/public/wechat/refund").content("<xml><return_code>SUCCESS</return_code><appid>wxmp0000000000002</appid>"
                        + "<mch_id>1900000109</mch_id><nonce_str>n</nonce_str><req_info>" + encrypted + "</req_info></xml>"))
                .andExpect(content().string(SUCCESS_XML));
        // After settlement both the order and its refund record are at status 5.
        assertEquals(5, ((Number) order(orderNo).get("status")).intValue());
        Map<String, Object> refund = jdbcTemplate.queryForMap("SELECT status, refund_trade_no, refund_fee FROM user_payorder_refund WHERE refund_order_no = ?", "R" + orderNo);
        assertEquals(5, ((Number) refund.get("status")).intValue());
        assertEquals("wxrefund-" + orderNo, refund.get("refund_trade_no"));
        // compareTo ignores scale, so a stored 9.9 or 9.90 both match the 990 that was refunded.
        assertEquals(0, new BigDecimal("9.90").compareTo((BigDecimal) refund.get("refund_fee")));
    }

    @Test
    void refundRulesRejectUnknownUnpaidAndOversizedRefunds() throws Exception {
        // An unpaid order is refused with code 400 and the status message.
        String unpaid = newOrder((byte) 0, "WX_PAY", null);
        mockMvc.perform(post("/facade/thirdparty/refund").contentType(MediaType.APPLICATION_JSON).content("{\"orderNo\":\"" + unpaid + "\"}"))
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.msg").value("当前订单状态不允许退款"));
        // An unknown order number fails with the not-found message.
        mockMvc.perform(post("/facade/thirdparty/refund").contentType(MediaType.APPLICATION_JSON).content("{\"orderNo\":\"none-" + unpaid + "\"}"))
                .andExpect(jsonPath("$.msg").value(Matchers.startsWith("订单不存在")));
        // A paid Alipay order: 10 exceeds its 9.90, so that partial refund is refused, while 1.5
        // is accepted.
        String paid = newOrder((byte) 1, "ALI_PAY", "ali-x");
        mockMvc.perform(post("/facade/thirdparty/refund").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"orderNo\":\"" + paid + "\",\"fullAmount\":false,\"refundFee\":10}"))
                .andExpect(jsonPath("$.msg").value("退款金额不可大于支付订单金额"));
        // Alipay refunds settle at once
        mockMvc.perform(post("/facade/thirdparty/refund").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"orderNo\":\"" + paid + "\",\"fullAmount\":false,\"refundFee\":1.5}"))
                .andExpect(jsonPath("$.code").value(200));
        // The gateway's refund call is found by its method name.
        assertEquals(5, ((Number) order(paid).get("status")).intValue());
        assertNotNull(lastReceived("alipay", "method", "alipay.trade.refund"));
    }
}
