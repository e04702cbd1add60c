/*
 * Serves search, commission and guess answers from the shared CommodityCatalogue. It reuses
 * TaobaoUnionServer's parsing of prices and page numbers and records each call's parameters under
 * "wy".
 */
package stubs.servers;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the Wy (维易) union API (commodity.config.search.wy-*-url), answering
 * {"error":"0","msg":"","search_type":..,"data":..} from the goods catalogue:
 * GET /wy/search (q, page_no, page_size, sort, has_coupon, start_price, end_price; a Taobao link
 * with id=NNN in q converts to that item, search_type 2, or search_type 3 when unknown),
 * GET /wy/commission (num_iid: coupon link, coupon info and commission rate),
 * GET /wy/guess (user_id, page_no, page_size: the catalogue rotated by the user id).
 * Keeps each call under service "wy".
 */
@RestController
public class WyServer {

    private static final Pattern LINK_ID = Pattern.compile("[?&]id=(\\d+)");

    private final Received received;
    private final CommodityCatalogue catalogue;

    @Value("${server.port}")
    private int port;

    public WyServer(Received received, CommodityCatalogue catalogue) {
        this.received = received;
        this.catalogue = catalogue;
    }

    @GetMapping("/wy/search")
    public Map<String, Object> search(@RequestParam Map<String, String> params) {
        received.add("wy", new LinkedHashMap<>(params));
        String q = params.getOrDefault("q", "");
        Matcher link = LINK_ID.matcher(q);
        if (link.find()) {
            Optional<CommodityCatalogue.Item> item = catalogue.find(Long.valueOf(link.group(1)));
            if (!item.isPresent()) {
                return answer("3", "该商品暂无优惠", new ArrayList<>());
            }
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(item(item.get()));
            return answer("2", "", one);
        }
        List<CommodityCatalogue.Item> found = catalogue.search(q, TaobaoUnionServer.decimal(params.get("start_price")),
                TaobaoUnionServer.decimal(params.get("end_price")), "true".equals(params.get("has_coupon")), params.get("sort"));
        return answer("1", "", CommodityCatalogue.page(found, TaobaoUnionServer.number(params.get("page_no"), 1),
                TaobaoUnionServer.number(params.get("page_size"), 20)).stream().map(this::item).collect(Collectors.toList()));
    }

    @GetMapping("/wy/commission")
    public Map<String, Object> commission(@RequestParam Map<String, String> params) {
        received.add("wy", new LinkedHashMap<>(params));
        String id = params.getOrDefault("num_iid", "");
        Optional<CommodityCatalogue.Item> item = id.matches("\\d+") ? catalogue.find(Long.valueOf(id)) : Optional.empty();
        if (!item.isPresent()) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("error", "1");
            error.put("msg", "该商品不存在或已下架");
            return error;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("num_iid", String.valueOf(item.get().numIid));
        data.put("commission_rate", item.get().commissionRate.toPlainString());
        data.put("coupon_info", item.get().couponInfo());
        data.put("coupon_click_url", item.get().couponUrl("http://localhost:" + port));
        return answer("1", "", data);
    }

    @GetMapping("/wy/guess")
    public Map<String, Object> guess(@RequestParam Map<String, String> params) {
        received.add("wy", new LinkedHashMap<>(params));
        List<CommodityCatalogue.Item> all = new ArrayList<>(catalogue.all());
        String userId = params.getOrDefault("user_id", "0");
        int shift = userId.matches("\\d+") ? (int) (Long.parseLong(userId) % all.size()) : 0;
        java.util.Collections.rotate(all, -shift);
        return answer("1", "", CommodityCatalogue.page(all, TaobaoUnionServer.number(params.get("page_no"), 1),
                TaobaoUnionServer.number(params.get("page_size"), 10)).stream().map(this::item).collect(Collectors.toList()));
    }

    private Map<String, Object> item(CommodityCatalogue.Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("num_iid", String.valueOf(i.numIid));
        m.put("item_id", i.numIid);
        m.put("title", i.title);
        m.put("short_title", i.title.length() > 10 ? i.title.substring(0, 10) : i.title);
        m.put("pict_url", i.pictUrl);
        m.put("small_images", i.smallImages);
        m.put("reserve_price", i.reservePrice.toPlainString());
        m.put("zk_final_price", i.zkFinalPrice.toPlainString());
        m.put("user_type", i.userType);
        m.put("shop_title", i.shopTitle);
        m.put("nick", i.shopTitle);
        m.put("volume", i.volume);
        m.put("commission_rate", i.commissionRate.toPlainString());
        m.put("coupon_info", i.couponInfo());
        m.put("item_url", "https://item.taobao.com/item.htm?id=" + i.numIid);
        return m;
    }

    private static Map<String, Object> answer(String searchType, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", "0");
        m.put("msg", msg);
        m.put("search_type", searchType);
        m.put("data", data);
        return m;
    }
}
