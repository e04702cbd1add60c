/*
 * Answers the Alipay SDK's gateway posts from the request plus an in-memory map of trades that
 * tests mark paid, recording each call first; answer picks the reply by method and sign wraps it
 * in Alipay's layout of node JSON plus an RSA2 signature.
 */
package stubs.servers;

import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.nio.charset.StandardCharsets;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the Alipay open gateway (thirdparty.payment.ali.pay.gate-way-url): the SDK's form
 * POST with method and biz_content. Answers alipay.system.oauth.token, alipay.trade.create,
 * alipay.trade.query and alipay.trade.refund in Alipay's JSON, signed (RSA2) with this stand-in's key,
 * and keeps each call under service "alipay". Trades are unpaid (WAIT_BUYER_PAY) unless a test marks
 * one paid with POST /alipay/test/paid?outTradeNo=&totalAmount=.
 */
@RestController
public class AlipayServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final Received received;

    private final Map<String, String> paid = new ConcurrentHashMap<>();

    @Value("${alipay.private-key}")
    private String privateKey;

    public AlipayServer(Received received) {
        this.received = received;
    }

    /** Test-only: the trade was paid with this amount. */
    @PostMapping("/alipay/test/paid")
    public void markPaid(@RequestParam String outTradeNo, @RequestParam String totalAmount) {
        paid.put(outTradeNo, totalAmount);
    }

    @DeleteMapping("/alipay/test/paid")
    public void clearPaid(@RequestParam String outTradeNo) {
        paid.remove(outTradeNo);
    }

    @RequestMapping("/alipay/gateway.do")
    public void gateway(@RequestParam Map<String, String> params, HttpServletResponse response) throws Exception {
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(answer(params));
    }

    /**
     * The request's own sign is never checked, unlike Alipay, which rejects a request whose
     * signature fails to verify.
     */
    private String answer(Map<String, String> params) throws Exception {
        String method = params.get("method");
        Map<String, Object> biz = params.get("biz_content") == null ? new LinkedHashMap<>()
                : JSON.readValue(params.get("biz_content"), Map.class);
        Map<String, Object> call = new LinkedHashMap<>(params);
        call.put("biz_content", biz);
        received.add("alipay", call);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "10000");
        answer.put("msg", "Success");
        switch (String.valueOf(method)) {
            case "alipay.system.oauth.token": {
                String code = params.get("code");
                if (code == null || code.startsWith("invalid")) {
                    answer.put("code", "40002");
                    answer.put("msg", "Invalid Arguments");
                    answer.put("sub_code", "isv.code-invalid");
                    answer.put("sub_msg", "授权码code无效");
                    return sign("error_response", answer);
                }
                answer.put("user_id", "2088" + Math.abs(code.hashCode()));
                answer.put("access_token", "authusr-" + code);
                answer.put("expires_in", 1296000);
                answer.put("refresh_token", "refresh-" + code);
                answer.put("re_expires_in", 2592000);
                break;
            }
            case "alipay.trade.create":
                answer.put("out_trade_no", biz.get("out_trade_no"));
                answer.put("trade_no", "ali-" + biz.get("out_trade_no"));
                break;
            case "alipay.trade.query": {
                Object outTradeNo = biz.get("out_trade_no");
                // A trade not marked paid gives ACQ.TRADE_NOT_EXIST even after
                // alipay.trade.create, unlike Alipay, which answers a created, unpaid trade with
                // WAIT_BUYER_PAY.
                String amount = paid.get(String.valueOf(outTradeNo));
                if (amount == null) {
                    answer.put("code", "40004");
                    answer.put("msg", "Business Failed");
                    answer.put("sub_code", "ACQ.TRADE_NOT_EXIST");
                    answer.put("sub_msg", "交易不存在");
                } else {
                    answer.put("out_trade_no", outTradeNo);
                    answer.put("trade_no", "ali-" + outTradeNo);
                    answer.put("trade_status", "TRADE_SUCCESS");
                    answer.put("total_amount", amount);
                }
                break;
            }
            case "alipay.trade.refund":
                answer.put("out_trade_no", biz.get("out_trade_no"));
                answer.put("trade_no", biz.get("trade_no") == null ? "ali-" + biz.get("out_trade_no") : biz.get("trade_no"));
                // refund_fee here is this call's refund_amount, whereas Alipay reports the total
                // refunded on the trade so far.
                answer.put("refund_fee", new BigDecimal(String.valueOf(biz.get("refund_amount"))).toPlainString());
                answer.put("fund_change", "Y");
                break;
            default:
                answer.put("code", "40004");
                answer.put("msg", "Business Failed");
                answer.put("sub_code", "isv.invalid-method");
        }
        return sign(method.replace('.', '_') + "_response", answer);
    }

    /** {"<node>":{...},"sign":"..."}, the sign taken over the node's JSON text exactly as sent. */
    private String sign(String node, Map<String, Object> answer) throws Exception {
        String content = JSON.writeValueAsString(answer);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signature.sign());
        return "{\"" + node + "\":" + content + ",\"sign\":\"" + sign + "\"}";
    }
}
