package stubs.servers;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the BXM (变现猫) advert platform's ticket API (commodity.config.ticket.*-url):
 * POST form to /bxm/asset/add and /bxm/ticket/add (answering the new asset / ticket id as
 * returnValue), /bxm/asset/update, /bxm/ticket/update and /bxm/ticket/status. A call without the
 * token fails (successed false, errorCode 401). Keeps each call, with its path, under service
 * "bxm-ticket".
 */
@RestController
public class BxmAdvertServer {

    private final Received received;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public BxmAdvertServer(Received received) {
        this.received = received;
    }

    @PostMapping("/bxm/{kind}/{action}")
    public Map<String, Object> call(@PathVariable String kind, @PathVariable String action, @RequestParam Map<String, String> params) {
        Map<String, Object> call = new LinkedHashMap<>(params);
        call.put("path", kind + "/" + action);
        received.add("bxm-ticket", call);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (params.get("token") == null || params.get("token").isEmpty()) {
            answer.put("successed", false);
            answer.put("errorCode", "401");
            answer.put("errorDesc", "token invalid");
            return answer;
        }
        answer.put("successed", true);
        answer.put("returnValue", "add".equals(action) ? ids.incrementAndGet() : 1L);
        return answer;
    }
}
