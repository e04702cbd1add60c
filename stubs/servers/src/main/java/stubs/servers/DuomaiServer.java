package stubs.servers;

import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the Duomai (多麦) CPS API the order area reads Meituan take-out orders from
 * (order.config.duomai.*):
 * <ul>
 * <li>GET /duomai/cps/orders?time_from&amp;time_to&amp;charge_from&amp;charge_to&amp;limit=&lt;page&gt;,&lt;size&gt;&amp;format&amp;site_id&amp;sign:
 * the stored orders whose order_time (and, when given, charge_time) lie in the ranges, by order_time;
 * limit's first number is the page index from 0. Answer {"status":1,"data":[orders]}.</li>
 * <li>GET /duomai/cps/order/detail?order_sn: the stored order's "detail" object, {"status":1,"data":{...}},
 * or {"status":0,"msg":...} when unknown.</li>
 * </ul>
 * Orders (the Duomai order fields, euid = {"userId":...}, plus "detail") come from
 * data/duomai-orders.json and POST /duomai/cps/orders; posting a known order_sn replaces it. Calls are
 * kept under service "duomai".
 */
@RestController
public class DuomaiServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Received received;
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();

    public DuomaiServer(Received received) throws Exception {
        this.received = received;
        ClassPathResource resource = new ClassPathResource("data/duomai-orders.json");
        if (resource.exists()) {
            try (InputStream in = resource.getInputStream()) {
                List<Map<String, Object>> list = new ObjectMapper().readValue(in, new TypeReference<List<Map<String, Object>>>() {
                });
                list.forEach(o -> orders.put(String.valueOf(o.get("order_sn")), o));
            }
        }
    }

    @PostMapping("/duomai/cps/orders")
    public Map<String, Object> add(@RequestBody Map<String, Object> order) {
        orders.put(String.valueOf(order.get("order_sn")), new LinkedHashMap<>(order));
        return order;
    }

    @GetMapping("/duomai/cps/orders")
    public Map<String, Object> list(@RequestParam Map<String, String> params) {
        received.add("duomai", new LinkedHashMap<>(params));
        String[] limit = params.getOrDefault("limit", "0,50").split(",");
        int page = Integer.parseInt(limit[0].trim());
        int size = Integer.parseInt(limit[1].trim());
        List<Map<String, Object>> matching = orders.values().stream()
                .filter(o -> within(o.get("order_time"), params.get("time_from"), params.get("time_to")))
                .filter(o -> within(o.get("charge_time"), params.get("charge_from"), params.get("charge_to")))
                .sorted(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("order_time")))
                        .thenComparing(o -> String.valueOf(o.get("order_sn"))))
                .map(o -> {
                    Map<String, Object> row = new LinkedHashMap<>(o);
                    row.remove("detail");
                    return row;
                })
                .collect(Collectors.toList());
        int from = Math.min(matching.size(), page * size);
        int to = Math.min(matching.size(), from + size);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 1);
        body.put("data", new ArrayList<>(matching.subList(from, to)));
        return body;
    }

    @GetMapping("/duomai/cps/order/detail")
    public Map<String, Object> detail(@RequestParam Map<String, String> params) {
        received.add("duomai", new LinkedHashMap<>(params));
        Map<String, Object> order = orders.get(params.get("order_sn"));
        Map<String, Object> body = new LinkedHashMap<>();
        if (order == null || order.get("detail") == null) {
            body.put("status", 0);
            body.put("msg", "order not found: " + params.get("order_sn"));
            return body;
        }
        body.put("status", 1);
        body.put("data", order.get("detail"));
        return body;
    }

    /** A range with a missing end does not filter. */
    private static boolean within(Object value, String from, String to) {
        if (from == null || to == null) {
            return true;
        }
        if (value == null) {
            return false;
        }
        LocalDateTime time = LocalDateTime.parse(String.valueOf(value), TIME);
        return !time.isBefore(LocalDateTime.parse(from, TIME)) && !time.isAfter(LocalDateTime.parse(to, TIME));
    }
}
