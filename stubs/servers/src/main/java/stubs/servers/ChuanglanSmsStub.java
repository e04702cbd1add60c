/*
 * Accepts every message and records path and body under chuanglan; account and password are never
 * checked, unlike the real gateway, which rejects bad credentials.
 */
package stubs.servers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the "253" SMS gateway: POST /msg/send/json {account, password, msg, phone} and
 * POST /msg/variable/json {account, password, msg, params = "phone,var1,var2"}. Every message is
 * accepted (code "0"); received as "chuanglan" (path + body).
 */
@RestController
public class ChuanglanSmsStub {

    private final Received received;

    public ChuanglanSmsStub(Received received) {
        this.received = received;
    }

    @PostMapping("/msg/send/json")
    public Map<String, Object> send(@RequestBody Map<String, Object> body) {
        return answer("/msg/send/json", body);
    }

    @PostMapping("/msg/variable/json")
    public Map<String, Object> variable(@RequestBody Map<String, Object> body) {
        Map<String, Object> answer = answer("/msg/variable/json", body);
        answer.put("successNum", "1");
        answer.put("failNum", "0");
        return answer;
    }

    private Map<String, Object> answer(String path, Map<String, Object> body) {
        Map<String, Object> call = new LinkedHashMap<>(body);
        call.put("path", path);
        received.add("chuanglan", call);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("msgId", Integer.toHexString(body.hashCode()));
        answer.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        answer.put("errorMsg", "");
        return answer;
    }
}
