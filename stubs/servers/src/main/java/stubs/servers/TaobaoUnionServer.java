/*
 * Answers the TOP route from the shared CommodityCatalogue, logging each form in Received, and
 * wraps results under the method name with "taobao." removed and dots turned to underscores. For
 * example, taobao.tbk.tpwd.create answers under "tbk_tpwd_create_response". Tao words go through
 * the shared TaoWords store, so the resolve endpoint can turn them back into their url.
 */
package stubs.servers;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for the Taobao union TOP gateway (router/rest, commodity.config.search.tb-commodity-url):
 * POST form with method + the API's parameters, answered as {"<method>_response": {...}} from the
 * goods catalogue. Methods: taobao.tbk.item.info.get, taobao.tbk.dg.material.optional,
 * taobao.tbk.item.recommend.get, taobao.tbk.tpwd.create (a tao word that GET /taobao/tpwd/resolve
 * turns back into its url) and taobao.tbk.activitylink.get (the link built from adzone, relation
 * and scene ids). Keeps each call under service "taobao".
 */
@RestController
public class TaobaoUnionServer {

    private final Received received;
    private final CommodityCatalogue catalogue;
    private final TaoWords taoWords;

    @Value("${server.port}")
    private int port;

    public TaobaoUnionServer(Received received, CommodityCatalogue catalogue, TaoWords taoWords) {
        this.received = received;
        this.catalogue = catalogue;
        this.taoWords = taoWords;
    }

    @PostMapping("/taobao/router/rest")
    public Map<String, Object> rest(@RequestParam Map<String, String> params) {
        received.add("taobao", new LinkedHashMap<>(params));
        String method = params.getOrDefault("method", "");
        Map<String, Object> content = new LinkedHashMap<>();
        switch (method) {
            case "taobao.tbk.item.info.get": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : params.getOrDefault("num_iids", "").split(",")) {
                    if (id.trim().matches("\\d+")) {
                        catalogue.find(Long.valueOf(id.trim())).ifPresent(i -> list.add(item(i)));
                    }
                }
                content.put("results", map("n_tbk_item", list));
                break;
            }
            case "taobao.tbk.dg.material.optional": {
                List<CommodityCatalogue.Item> found = catalogue.search(params.get("q"), decimal(params.get("start_price")),
                        decimal(params.get("end_price")), "true".equals(params.get("has_coupon")), params.get("sort"));
                content.put("total_results", found.size());
                content.put("result_list", map("map_data", CommodityCatalogue.page(found, number(params.get("page_no"), 1),
                        number(params.get("page_size"), 20)).stream().map(this::item).collect(Collectors.toList())));
                break;
            }
            case "taobao.tbk.item.recommend.get": {
                Long numIid = params.getOrDefault("num_iid", "").matches("\\d+") ? Long.valueOf(params.get("num_iid")) : null;
                String category = catalogue.find(numIid).map(i -> i.category).orElse(null);
                List<Map<String, Object>> list = catalogue.all().stream()
                        .filter(i -> i.numIid != (numIid == null ? -1 : numIid) && (category == null || category.equals(i.category)))
                        .limit(number(params.get("count"), 20)).map(this::item).collect(Collectors.toList());
                content.put("results", map("n_tbk_item", list));
                break;
            }
            case "taobao.tbk.tpwd.create": {
                String url = params.get("url");
                if (url == null || url.isEmpty()) {
                    return error("41", "Missing required arguments:url");
                }
                content.put("data", map("model", taoWords.create(url)));
                break;
            }
            case "taobao.tbk.activitylink.get": {
                if (params.get("adzone_id") == null || params.get("promotion_scene_id") == null) {
                    return error("41", "Missing required arguments");
                }
                content.put("data", activityLink(params.get("adzone_id"), params.get("relation_id"), params.get("promotion_scene_id")));
                content.put("result_code", 0);
                break;
            }
            default:
                return error("22", "Invalid method");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(method.replace("taobao.", "").replace('.', '_') + "_response", content);
        return answer;
    }

    /** Turns a tao word made by tpwd.create back into its url ("" when unknown). */
    @GetMapping("/taobao/tpwd/resolve")
    public Map<String, Object> resolve(@RequestParam String word) {
        return map("url", taoWords.resolve(word));
    }

    /** The activity link of an adzone, a promotion scene and (optionally) a relation id. */
    static String activityLink(Object adzoneId, Object relationId, Object promotionSceneId) {
        return "https://s.click.taobao.com/t?adzoneId=" + adzoneId + "&sceneId=" + promotionSceneId
                + (relationId == null ? "" : "&relationId=" + relationId);
    }

    private Map<String, Object> item(CommodityCatalogue.Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("num_iid", i.numIid);
        m.put("item_id", i.numIid);
        m.put("title", i.title);
        m.put("pict_url", i.pictUrl);
        m.put("small_images", map("string", i.smallImages));
        m.put("reserve_price", i.reservePrice.toPlainString());
        m.put("zk_final_price", i.zkFinalPrice.toPlainString());
        m.put("user_type", i.userType);
        m.put("nick", i.shopTitle);
        m.put("shop_title", i.shopTitle);
        m.put("volume", i.volume);
        m.put("commission_rate", i.commissionRate.multiply(BigDecimal.valueOf(100)).toBigInteger().toString());
        m.put("coupon_amount", i.couponAmount.toPlainString());
        m.put("coupon_info", i.couponInfo());
        m.put("coupon_share_url", i.couponAmount.signum() == 0 ? null : i.couponUrl("http://localhost:" + port));
        m.put("category_name", i.category);
        return m;
    }

    private static Map<String, Object> error(String code, String msg) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("msg", msg);
        return map("error_response", error);
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static BigDecimal decimal(String s) {
        return s == null || s.isEmpty() ? null : new BigDecimal(s);
    }

    static int number(String s, int dflt) {
        return s == null || !s.matches("\\d+") ? dflt : Integer.parseInt(s);
    }
}
