/*
 * Keeps orders and refund claims keyed by trade id, seeded from classpath JSON and replaced by the
 * two POST endpoints, and answers the form posted to the TOP route by dispatching on its method.
 * Each method reads these maps and wraps its data under a "<api>_response" root, or returns an
 * error_response. Token and publisher ids are derived from hashes of the code and session, so
 * repeat calls give the same ids.
 */
package stubs.servers;

import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the Taobao union (TOP) order APIs the order area calls at
 * order.config.tb-open.order.tb-open-order-url: POST /top/order/router/rest with the TOP form
 * (method, app_key, sign ...):
 * <ul>
 * <li>taobao.tbk.order.details.get: the stored orders whose tk_create_time lies in
 * [start_time, end_time] and whose scene is order_scene (2 = channel: has a relation_id, 1 = general
 * otherwise, unless the order says "order_scene"), oldest first, paged by page_no/page_size;</li>
 * <li>taobao.tbk.relation.refund: the stored refund claims whose tk_refund_time lies in the day from
 * search_option.start_time, paged; an empty list after the last page.</li>
 * </ul>
 * It also answers the Taobao OAuth code exchange (taobao.top.auth.token.create: a token and a Taobao
 * user id derived from the code) and the publisher registration (taobao.tbk.sc.publisher.info.save:
 * the user of the session gets a relation_id or special_id, by what data/taobao-inviter-codes.json says
 * the inviter_code registers; the same user keeps the same ids).
 * Orders and claims come from data/taobao-orders.json and data/taobao-refunds.json, and from
 * POST /top/order/orders and /top/order/refunds (JSON with the TOP field names); posting an order or
 * claim with a known trade id replaces it, which is how its status changes. Calls are kept under
 * service "taobao-order".
 */
@RestController
public class TaobaoOrderServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Received received;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> refunds = new ConcurrentHashMap<>();
    private final Map<String, String> inviterCodes = new ConcurrentHashMap<>();

    public TaobaoOrderServer(Received received) throws Exception {
        this.received = received;
        for (Map<String, Object> order : load("data/taobao-orders.json")) {
            orders.put(String.valueOf(order.get("trade_id")), order);
        }
        ClassPathResource codes = new ClassPathResource("data/taobao-inviter-codes.json");
        if (codes.exists()) {
            try (InputStream in = codes.getInputStream()) {
                inviterCodes.putAll(mapper.readValue(in, new TypeReference<Map<String, String>>() {
                }));
            }
        }
        for (Map<String, Object> refund : load("data/taobao-refunds.json")) {
            refunds.put(String.valueOf(refund.get("tb_trade_id")), refund);
        }
    }

    @PostMapping("/top/order/orders")
    public Map<String, Object> addOrder(@RequestBody Map<String, Object> order) {
        orders.put(String.valueOf(order.get("trade_id")), new LinkedHashMap<>(order));
        return order;
    }

    @PostMapping("/top/order/refunds")
    public Map<String, Object> addRefund(@RequestBody Map<String, Object> refund) {
        refunds.put(String.valueOf(refund.get("tb_trade_id")), new LinkedHashMap<>(refund));
        return refund;
    }

    @PostMapping("/top/order/router/rest")
    public Map<String, Object> rest(@RequestParam Map<String, String> form) throws Exception {
        received.add("taobao-order", new LinkedHashMap<>(form));
        String method = form.get("method");
        if ("taobao.tbk.order.details.get".equals(method)) {
            return orderDetails(form);
        }
        if ("taobao.tbk.relation.refund".equals(method)) {
            return relationRefund(mapper.readValue(form.getOrDefault("search_option", "{}"), new TypeReference<Map<String, Object>>() {
            }));
        }
        if ("taobao.top.auth.token.create".equals(method)) {
            return authToken(form);
        }
        if ("taobao.tbk.sc.publisher.info.save".equals(method)) {
            return publisherSave(form);
        }
        return error("22", "Invalid method: " + method);
    }

    private Map<String, Object> authToken(Map<String, String> form) throws Exception {
        String code = form.get("code");
        if (code == null || code.isEmpty()) {
            return error("40", "Missing required arguments: code");
        }
        long taobaoUserId = Math.abs((long) code.hashCode()) + 1_000_000L;
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", "session-" + taobaoUserId);
        token.put("taobao_user_id", String.valueOf(taobaoUserId));
        token.put("taobao_user_nick", "tb" + taobaoUserId);
        token.put("expire_time", System.currentTimeMillis() + 86_400_000L);
        return answer("top_auth_token_create_response", "token_result", mapper.writeValueAsString(token));
    }

    private Map<String, Object> publisherSave(Map<String, String> form) {
        String session = form.get("session");
        if (session == null || !session.startsWith("session-")) {
            return error("27", "Invalid session");
        }
        String kind = inviterCodes.get(form.get("inviter_code"));
        if (kind == null) {
            return error("15", "Remote service error: invalid inviter_code");
        }
        long taobaoUserId = Long.parseLong(session.substring("session-".length()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account_name", "tb" + taobaoUserId);
        // the same Taobao user always gets the same ids: distinct ranges for channel and member ids
        data.put("relation".equals(kind) ? "relation_id" : "special_id",
                ("relation".equals(kind) ? 2_000_000_000L : 3_000_000_000L) + taobaoUserId % 1_000_000_000L);
        data.put("desc", "绑定成功");
        received.add("taobao-publisher", new LinkedHashMap<>(form));
        return answer("tbk_sc_publisher_info_save_response", "data", data);
    }

    private Map<String, Object> orderDetails(Map<String, String> form) {
        if (form.get("start_time") == null || form.get("end_time") == null) {
            return error("40", "Missing required arguments: start_time, end_time");
        }
        LocalDateTime start = LocalDateTime.parse(form.get("start_time"), TIME);
        LocalDateTime end = LocalDateTime.parse(form.get("end_time"), TIME);
        long scene = Long.parseLong(form.getOrDefault("order_scene", "1"));
        long pageNo = Long.parseLong(form.getOrDefault("page_no", "1"));
        long pageSize = Long.parseLong(form.getOrDefault("page_size", "20"));
        List<Map<String, Object>> matching = orders.values().stream()
                .filter(o -> scene(o) == scene)
                .filter(o -> {
                    LocalDateTime created = LocalDateTime.parse(String.valueOf(o.get("tk_create_time")), TIME);
                    return !created.isBefore(start) && !created.isAfter(end);
                })
                .sorted(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("tk_create_time")))
                        .thenComparing(o -> String.valueOf(o.get("trade_id"))))
                .collect(Collectors.toList());
        List<Map<String, Object>> page = page(matching, pageNo, pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_next", pageNo * pageSize < matching.size());
        data.put("has_pre", pageNo > 1);
        data.put("page_no", pageNo);
        data.put("page_size", pageSize);
        data.put("position_index", page.isEmpty() ? form.get("position_index")
                : page.get(page.size() - 1).get("tk_create_time") + "_" + page.get(page.size() - 1).get("trade_id"));
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("publisher_order_dto", page);
        data.put("results", results);
        return answer("tbk_order_details_get_response", "data", data);
    }

    private Map<String, Object> relationRefund(Map<String, Object> option) {
        if (option.get("start_time") == null) {
            return error("40", "Missing required arguments: search_option.start_time");
        }
        LocalDateTime start = LocalDateTime.parse(String.valueOf(option.get("start_time")), TIME);
        LocalDateTime end = start.plusDays(1);
        long pageNo = Long.parseLong(String.valueOf(option.getOrDefault("page_no", 1)));
        long pageSize = Long.parseLong(String.valueOf(option.getOrDefault("page_size", 20)));
        List<Map<String, Object>> matching = refunds.values().stream()
                .filter(r -> {
                    LocalDateTime time = LocalDateTime.parse(String.valueOf(r.get("tk_refund_time")), TIME);
                    return !time.isBefore(start) && time.isBefore(end);
                })
                .sorted(Comparator.comparing(r -> String.valueOf(r.get("tb_trade_id"))))
                .collect(Collectors.toList());
        Map<String, Object> rows = new LinkedHashMap<>();
        rows.put("result", page(matching, pageNo, pageSize));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page_no", pageNo);
        data.put("page_size", pageSize);
        data.put("total_count", matching.size());
        data.put("results", rows);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        return answer("tbk_relation_refund_response", "result", result);
    }

    private long scene(Map<String, Object> order) {
        if (order.get("order_scene") != null) {
            return Long.parseLong(String.valueOf(order.get("order_scene")));
        }
        return order.get("relation_id") != null ? 2 : 1;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, long pageNo, long pageSize) {
        int from = (int) Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
        int to = (int) Math.min(all.size(), from + pageSize);
        return new ArrayList<>(all.subList(from, to));
    }

    private static Map<String, Object> answer(String root, String key, Object value) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put(key, value);
        content.put("request_id", Long.toString(System.nanoTime(), 36));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(root, content);
        return body;
    }

    private static Map<String, Object> error(String code, String msg) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("msg", msg);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_response", error);
        return body;
    }

    private List<Map<String, Object>> load(String path) throws Exception {
        ClassPathResource resource = new ClassPathResource(path);
        if (!resource.exists()) {
            return new ArrayList<>();
        }
        try (InputStream in = resource.getInputStream()) {
            List<Map<String, Object>> list = mapper.readValue(in, new TypeReference<List<Map<String, Object>>>() {
            });
            return list.stream().filter(Objects::nonNull).collect(Collectors.toList());
        }
    }
}
