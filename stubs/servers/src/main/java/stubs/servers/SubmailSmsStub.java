package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the SUBMAIL SMS API: POST /message/send.json (form: appid, to, content, signature).
 * Every message is accepted; received as "submail" (the form fields).
 */
@RestController
public class SubmailSmsStub {

    private final Received received;

    public SubmailSmsStub(Received received) {
        this.received = received;
    }

    @PostMapping("/message/send.json")
    public Map<String, Object> send(@RequestParam Map<String, String> form) {
        received.add("submail", new LinkedHashMap<>(form));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("send_id", Integer.toHexString(form.hashCode()));
        answer.put("fee", 1);
        return answer;
    }
}
