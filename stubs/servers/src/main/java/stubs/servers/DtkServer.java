package stubs.servers;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Stands in for the DTK (大淘客) open API (commodity.config.search.dtk-*-url), answering
 * {"code":0,"msg":"成功","data":..} from the goods catalogue:
 * GET /dtk/api/category/get-super-category (one first-level category per catalogue category, each
 * shop in it a second-level one), GET /dtk/api/goods/get-goods-details (goodsId).
 * Keeps each call under service "dtk".
 */
@RestController
public class DtkServer {

    private final Received received;
    private final CommodityCatalogue catalogue;

    public DtkServer(Received received, CommodityCatalogue catalogue) {
        this.received = received;
        this.catalogue = catalogue;
    }

    @GetMapping("/dtk/api/category/get-super-category")
    public Map<String, Object> superCategory(@RequestParam Map<String, String> params) {
        received.add("dtk", new LinkedHashMap<>(params));
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (CommodityCatalogue.Item i : catalogue.all()) {
            Map<String, Object> category = categories.computeIfAbsent(i.category, name -> {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("cid", categories.size() + 1);
                c.put("cname", name);
                c.put("cpic", "https://img.example.com/category/" + (categories.size() + 1) + ".png");
                c.put("subcategories", new ArrayList<Map<String, Object>>());
                return c;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> subs = (List<Map<String, Object>>) category.get("subcategories");
            if (subs.stream().noneMatch(s -> i.shopTitle.equals(s.get("subcname")))) {
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("subcid", (int) category.get("cid") * 100 + subs.size() + 1);
                sub.put("subcname", i.shopTitle);
                sub.put("scpic", i.pictUrl);
                subs.add(sub);
            }
        }
        return answer(new ArrayList<>(categories.values()));
    }

    @GetMapping("/dtk/api/goods/get-goods-details")
    public Map<String, Object> goodsDetails(@RequestParam Map<String, String> params) {
        received.add("dtk", new LinkedHashMap<>(params));
        String id = params.getOrDefault("goodsId", "");
        Optional<CommodityCatalogue.Item> item = id.matches("\\d+") ? catalogue.find(Long.valueOf(id)) : Optional.empty();
        if (!item.isPresent()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 10006);
            m.put("msg", "商品不存在");
            return m;
        }
        CommodityCatalogue.Item i = item.get();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsId", String.valueOf(i.numIid));
        data.put("title", i.title);
        data.put("originalPrice", i.reservePrice);
        data.put("shopType", i.userType);
        data.put("monthSales", i.volume);
        data.put("desc", i.title);
        data.put("mainPic", i.pictUrl);
        data.put("shopName", i.shopTitle);
        data.put("detailPics", String.join(",", i.detailImages));
        data.put("descScore", 4.8);
        data.put("serviceScore", 4.8);
        data.put("shipScore", 4.8);
        return answer(data);
    }

    private static Map<String, Object> answer(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }
}
