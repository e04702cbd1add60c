/*
 * Parses the flat request XML into fields with one regex and records them through keep. Each XML
 * answer is built from those fields and signed in xml() with the configured merchant key. No order
 * state is kept between calls.
 */
package stubs.servers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for WeChat Pay (api.mch.weixin.qq.com, reached through thirdparty.wechat.pay.pay-base-url):
 * unified order, refund, enterprise payment (transfers to a user's wallet) and the contract order.
 * Accepts the signed XML, answers XML signed with the merchant key (MD5) and keeps each request's
 * fields under service "wechat-pay". Nothing is ever paid here: a payment only succeeds when a test
 * sends the signed payment notification itself. A transfer to openid "banned-..." is refused with
 * V2_ACCOUNT_SIMPLE_BAN, as WeChat does for an account without real-name verification.
 */
@RestController
public class WechatPayServer {

    private static final Pattern FIELD = Pattern.compile("<(?!xml>)(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</\\1>", Pattern.DOTALL);

    private final Received received;

    @Value("${wxpay.mch-key}")
    private String mchKey;

    public WechatPayServer(Received received) {
        this.received = received;
    }

    private Map<String, String> keep(String api, byte[] body) {
        String xml = new String(body, StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(xml);
        while (m.find()) {
            if (!"xml".equals(m.group(1))) {
                fields.put(m.group(1), m.group(2));
            }
        }
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("api", api);
        call.putAll(fields);
        received.add("wechat-pay", call);
        return fields;
    }

    @PostMapping(value = "/pay/unifiedorder", produces = MediaType.TEXT_XML_VALUE)
    public String unifiedOrder(@RequestBody byte[] body) {
        // The request's sign is never checked here, while WeChat Pay rejects a wrongly signed
        // request. The prepay_id is derived from out_trade_no, where WeChat issues its own id.
        Map<String, String> req = keep("unifiedorder", body);
        Map<String, String> answer = base(req);
        String prepayId = "wx" + req.get("out_trade_no");
        answer.put("trade_type", req.get("trade_type"));
        answer.put("prepay_id", prepayId);
        if ("MWEB".equals(req.get("trade_type"))) {
            answer.put("mweb_url", "https://wx.tenpay.example/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + prepayId);
        }
        return xml(answer);
    }

    @PostMapping(value = "/secapi/pay/refund", produces = MediaType.TEXT_XML_VALUE)
    public String refund(@RequestBody byte[] body) {
        // Any refund succeeds and echoes the fees sent, because no order is kept here. WeChat
        // checks a refund against the paid order.
        Map<String, String> req = keep("refund", body);
        Map<String, String> answer = base(req);
        answer.put("transaction_id", req.get("transaction_id"));
        answer.put("out_trade_no", req.get("out_trade_no") == null ? "" : req.get("out_trade_no"));
        answer.put("out_refund_no", req.get("out_refund_no"));
        answer.put("refund_id", "refund-" + req.get("out_refund_no"));
        answer.put("refund_fee", req.get("refund_fee"));
        answer.put("total_fee", req.get("total_fee"));
        answer.put("cash_fee", req.get("total_fee"));
        return xml(answer);
    }

    @PostMapping(value = "/mmpaymkttransfers/promotion/transfers", produces = MediaType.TEXT_XML_VALUE)
    public String transfers(@RequestBody byte[] body) {
        Map<String, String> req = keep("transfers", body);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("return_code", "SUCCESS");
        answer.put("return_msg", "");
        answer.put("mch_appid", req.get("mch_appid"));
        answer.put("mchid", req.get("mchid"));
        answer.put("nonce_str", req.get("nonce_str"));
        if (String.valueOf(req.get("openid")).startsWith("banned")) {
            answer.put("result_code", "FAIL");
            answer.put("err_code", "V2_ACCOUNT_SIMPLE_BAN");
            answer.put("err_code_des", "无法给未实名用户付款");
            return xml(answer);
        }
        answer.put("result_code", "SUCCESS");
        answer.put("partner_trade_no", req.get("partner_trade_no"));
        answer.put("payment_no", "pay-" + req.get("partner_trade_no"));
        answer.put("payment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return xml(answer);
    }

    @PostMapping(value = "/pay/contractorder", produces = MediaType.TEXT_XML_VALUE)
    public String contractOrder(@RequestBody byte[] body) {
        Map<String, String> req = keep("contractorder", body);
        Map<String, String> answer = base(req);
        String prepayId = "wx" + req.get("out_trade_no");
        answer.put("trade_type", req.get("trade_type"));
        answer.put("prepay_id", prepayId);
        answer.put("out_trade_no", req.get("out_trade_no"));
        answer.put("contract_result_code", "SUCCESS");
        answer.put("mweb_url", "https://wx.tenpay.example/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + prepayId);
        return xml(answer);
    }

    private Map<String, String> base(Map<String, String> req) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("return_code", "SUCCESS");
        answer.put("return_msg", "OK");
        answer.put("result_code", "SUCCESS");
        answer.put("appid", req.get("appid"));
        answer.put("mch_id", req.get("mch_id"));
        answer.put("nonce_str", req.get("nonce_str"));
        return answer;
    }

    /** The answer with its MD5 sign over the sorted non-empty fields and the merchant key. */
    private String xml(Map<String, String> answer) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(answer).forEach((k, v) -> {
            if (v != null && !v.isEmpty()) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        text.append("key=").append(mchKey);
        answer.put("sign", md5(text.toString()).toUpperCase());
        StringBuilder xml = new StringBuilder("<xml>");
        answer.forEach((k, v) -> {
            if (v != null) {
                xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>');
            }
        });
        return xml.append("</xml>").toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
