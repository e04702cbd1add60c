package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the "DreamWeb" SMS gateway: POST /sms/v2/std/single_send {userid, pwd, mobile, content}.
 * Every message is accepted (result 0); received as "dreamweb" (the body).
 */
@RestController
public class DreamWebSmsStub {

    private final Received received;

    public DreamWebSmsStub(Received received) {
        this.received = received;
    }

    @PostMapping("/sms/v2/std/single_send")
    public Map<String, Object> send(@RequestBody Map<String, Object> body) {
        received.add("dreamweb", new LinkedHashMap<>(body));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", 0);
        answer.put("desc", "成功");
        answer.put("msgid", (long) body.hashCode() & 0xffffffffL);
        answer.put("custid", "");
        return answer;
    }
}
