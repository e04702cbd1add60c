/*
 * Logs every call under "dtk" and builds each answer from the catalogue. categories() groups items
 * into first-level categories in first-seen order. Each takes its id from CIDS, or else 100 plus
 * the number of categories already made. Each new shop in a category gets a subcategory id of
 * cid*100 plus its position, so the second shop under cid 4 gets 402. The goods list filters by
 * cids (which overrides subcid), or by subcid matched together with the shop name, and by
 * after-coupon price. It sorts descending by sales for sort 2 or by commission rate for sort 4,
 * then pages and returns pageId plus one. Details answers code 10006 for a non-numeric or unknown
 * goodsId.
 */
package stubs.servers;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Stands in for the DTK (大淘客) open API (commodity.config.search.dtk-*-url), answering
 * {"code":0,"msg":"成功","data":..} from the goods catalogue:
 * GET /dtk/api/category/get-super-category (one first-level category per catalogue category, each
 * shop in it a second-level one, first-level ids those of DTK where it has the category),
 * GET /dtk/api/goods/get-goods-list (cids or subcid, price range on the after-coupon price, sort 2 sales
 * / 4 commission rate, pageId, pageSize), GET /dtk/api/goods/get-goods-details (goodsId).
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

    /** DTK's first-level category ids of the catalogue's categories. */
    private static final Map<String, Integer> CIDS = new java.util.HashMap<>();

    static {
        CIDS.put("女装", 1);
        CIDS.put("家居", 4);
        CIDS.put("食品", 6);
        CIDS.put("数码", 8);
        CIDS.put("男装", 9);
    }

    @GetMapping("/dtk/api/category/get-super-category")
    public Map<String, Object> superCategory(@RequestParam Map<String, String> params) {
        received.add("dtk", new LinkedHashMap<>(params));
        return answer(new ArrayList<>(categories(catalogue).values()));
    }

    @GetMapping("/dtk/api/goods/get-goods-list")
    public Map<String, Object> goodsList(@RequestParam Map<String, String> params) {
        received.add("dtk", new LinkedHashMap<>(params));
        Map<String, Map<String, Object>> categories = categories(catalogue);
        String cids = params.get("cids");
        String subcid = params.get("subcid");
        BigDecimal low = TaobaoUnionServer.decimal(params.get("priceLowerLimit"));
        BigDecimal high = TaobaoUnionServer.decimal(params.get("priceUpperLimit"));
        List<CommodityCatalogue.Item> found = catalogue.all().stream().filter(i -> {
            Map<String, Object> c = categories.get(i.category);
            if (cids != null && !cids.isEmpty()) {
                return java.util.Arrays.asList(cids.split(",")).contains(String.valueOf(c.get("cid")));
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> subs = (List<Map<String, Object>>) c.get("subcategories");
            return subcid == null || subcid.isEmpty() || subs.stream()
                    .anyMatch(s -> subcid.equals(String.valueOf(s.get("subcid"))) && i.shopTitle.equals(s.get("subcname")));
        }).filter(i -> low == null || i.zkFinalPrice.subtract(i.couponAmount).compareTo(low) >= 0)
                .filter(i -> high == null || i.zkFinalPrice.subtract(i.couponAmount).compareTo(high) <= 0)
                .collect(Collectors.toList());
        if ("2".equals(params.get("sort"))) {
            found.sort(Comparator.comparingLong((CommodityCatalogue.Item i) -> i.volume).reversed());
        } else if ("4".equals(params.get("sort"))) {
            found.sort(Comparator.comparing((CommodityCatalogue.Item i) -> i.commissionRate).reversed());
        }
        int pageId = TaobaoUnionServer.number(params.get("pageId"), 1);
        List<Map<String, Object>> list = CommodityCatalogue.page(found, pageId, TaobaoUnionServer.number(params.get("pageSize"), 100))
                .stream().map(i -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("goodsId", String.valueOf(i.numIid));
                    m.put("title", i.title);
                    m.put("originalPrice", i.zkFinalPrice);
                    m.put("actualPrice", i.zkFinalPrice.subtract(i.couponAmount));
                    m.put("shopType", i.userType);
                    return m;
                }).collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("totalNum", found.size());
        data.put("pageId", String.valueOf(pageId + 1));
        return answer(data);
    }

    /** One first-level category per catalogue category, each shop in it a second-level one. */
    static Map<String, Map<String, Object>> categories(CommodityCatalogue catalogue) {
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (CommodityCatalogue.Item i : catalogue.all()) {
            Map<String, Object> category = categories.computeIfAbsent(i.category, name -> {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("cid", CIDS.getOrDefault(name, 100 + categories.size()));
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
        return categories;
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
