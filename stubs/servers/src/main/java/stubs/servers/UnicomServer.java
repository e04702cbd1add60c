package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the Unicom King-card campaign's verification-code SMS interface
 * (activity.config.unicom.sms-url): GET /unicom/sms/send?phone=…&ip=…. Keeps each call under service
 * "unicom" and answers {"code":"0","msg":"success"} for an 11-digit mobile number, otherwise code 1001.
 */
@RestController
public class UnicomServer {

    private final Received received;

    public UnicomServer(Received received) {
        this.received = received;
    }

    @GetMapping("/unicom/sms/send")
    public Map<String, Object> send(@RequestParam Map<String, String> params) {
        received.add("unicom", new LinkedHashMap<>(params));
        Map<String, Object> answer = new LinkedHashMap<>();
        String phone = params.get("phone");
        if (phone != null && phone.matches("1\\d{10}")) {
            answer.put("code", "0");
            answer.put("msg", "success");
        } else {
            answer.put("code", "1001");
            answer.put("msg", "手机号格式错误");
        }
        return answer;
    }
}
