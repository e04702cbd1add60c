package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the Umeng push API (msgapi.umeng.com): POST /api/send?sign=... with the JSON message
 * (appkey, timestamp, type, device_tokens, payload, production_mode). Every message is accepted and
 * answered with a msg_id derived from it; received as "umeng" (sign + body).
 */
@RestController
public class UmengPushStub {

    private final Received received;

    public UmengPushStub(Received received) {
        this.received = received;
    }

    @PostMapping("/api/send")
    public Map<String, Object> send(@RequestParam(required = false) String sign, @RequestBody Map<String, Object> body) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("sign", sign);
        call.put("body", body);
        received.add("umeng", call);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msg_id", "uu" + Integer.toHexString(body.hashCode()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", "SUCCESS");
        answer.put("data", data);
        return answer;
    }
}
