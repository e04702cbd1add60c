/*
 * Answers each commodity call from the database and Redis, falling back to the goods catalogue,
 * and records the call under commodity before answering; replies are built by
 * ManagerServiceServer.responseJson. At start it writes the catalogue's categories to Redis. The
 * commission endpoint tries a custom rebate, then a newbie goods reward, then a VIP-zero reward,
 * and otherwise uses the configured common rates, rounding amounts down to 2 places. The
 * browse-gold endpoints share a per-user, per-day Redis counter of extra times.
 */
package stubs.servers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

/**
 * Stands in for "fossicker-commodity" (the commodity integration Feign clients, paths facade/commodity/**),
 * answering ResponseJson {code, msg, result} from the data the real service reads: the shared
 * MariaDB (commodity_info, commodity_browse_flow, the pool tables) and Redis (custom rebates
 * commodity:platform_commission, the newbie / VIP-zero goods sets, the user's used newbie right
 * order:newbie:user, browse-gold limits, advert pid mapping), with the goods catalogue for goods
 * not in the local library. Keeps each call under service "commodity".
 */
@RestController
public class CommodityServiceServer {

    private final Received received;
    private final CommodityCatalogue catalogue;
    private final TaoWords taoWords;
    private final JdbcTemplate jdbc;
    private final StringRedisTemplate redis;
    private final ObjectMapper json = new ObjectMapper();

    @Value("${commodity.common-commission-purchase}")
    private String purchaseRate;
    @Value("${commodity.common-commission-parent}")
    private String parentRate;
    @Value("${commodity.common-commission-grand-parent}")
    private String grandParentRate;
    @Value("${commodity.vip-purchase}")
    private String vipPurchaseRate;
    @Value("${commodity.browse-common-gold}")
    private int browseGold;
    @Value("${commodity.max-draw-gold-times}")
    private int maxDrawGoldTimes;

    public CommodityServiceServer(Received received, CommodityCatalogue catalogue, TaoWords taoWords,
                                  JdbcTemplate jdbc, StringRedisTemplate redis) {
        this.received = received;
        this.catalogue = catalogue;
        this.taoWords = taoWords;
        this.jdbc = jdbc;
        this.redis = redis;
    }

    /**
     * The super categories the real service keeps in Redis (commodity:init:super_goods_label), written
     * at start: the catalogue's categories, their shops as sub-categories (as DTK's super categories).
     */
    @PostConstruct
    public void writeSuperCategories() throws Exception {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Map<String, Object> category : DtkServer.categories(catalogue).values()) {
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("categoryName", category.get("cname"));
            label.put("subCategorys", category.get("subcategories"));
            labels.add(label);
        }
        redis.opsForValue().set("commodity:init:super_goods_label", json.writeValueAsString(labels));
    }

    /**
     * Self purchase: custom rebate (type 3), newbie goods with the right unused (type 2, the
     * unit price back), VIP-zero goods for a VIP (type 1, min(discount price, unit price));
     * otherwise the common rates (type 0). All amounts 2 dp, rounded down.
     */
    @GetMapping("/facade/commodity/commission/getPlatformCommission")
    public Map<String, Object> platformCommission(@RequestParam Map<String, String> params) throws Exception {
        received.add("commodity", call("getPlatformCommission", params));
        String goodsId = params.get("goodsId");
        BigDecimal commission = decimal(params.get("commissionPrice"));
        BigDecimal payPrice = decimal(params.get("payPrice"));
        long goodsNum = params.get("goodsNum") == null ? 1 : Long.parseLong(params.get("goodsNum"));
        boolean self = Boolean.parseBoolean(params.get("purchaseBySelf"));
        boolean vip = Boolean.parseBoolean(params.get("vip"));
        BigDecimal unitPrice = payPrice.divide(BigDecimal.valueOf(goodsNum == 0 ? 1 : goodsNum), 2, RoundingMode.DOWN);

        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("goodsId", goodsId == null ? null : Long.valueOf(goodsId));
        if (self) {
            Object custom = goodsId == null ? null : redis.opsForHash().get("commodity:platform_commission", goodsId);
            if (custom != null) {
                JsonNode rebate = json.readTree(custom.toString());
                BigDecimal purchase = custom(rebate, "purchasePrice", "purchaseRate", commission);
                put(dto, purchase, purchase, custom(rebate, "parentPrice", "parentRate", purchase),
                        custom(rebate, "grandParentPrice", "grandParentRate", commission), 3,
                        rate(rebate, "purchaseRate"), rate(rebate, "purchaseRate"), rate(rebate, "parentRate"), rate(rebate, "grandParentRate"));
                return ok(dto);
            }
            boolean newbieGoods = Boolean.TRUE.equals(redis.opsForSet().isMember("commodity:newbie:set", String.valueOf(goodsId)));
            boolean rightUsed = params.get("userId") != null
                    && Boolean.TRUE.equals(redis.opsForSet().isMember("order:newbie:user", params.get("userId")));
            if (newbieGoods && params.get("userId") != null && !rightUsed) {
                put(dto, unitPrice, unitPrice, BigDecimal.ZERO, BigDecimal.ZERO, 2,
                        BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO);
                return ok(dto);
            }
            BigDecimal discount = discountPrice(goodsId);
            if (vip && Boolean.TRUE.equals(redis.opsForSet().isMember("commodity:vipZero:set", String.valueOf(goodsId)))
                    && discount != null) {
                BigDecimal rebate = discount.min(unitPrice);
                put(dto, rebate, rebate, times(rebate, parentRate), times(rebate, grandParentRate), 1,
                        BigDecimal.ONE, BigDecimal.ONE, new BigDecimal(parentRate), new BigDecimal(grandParentRate));
                return ok(dto);
            }
        }
        BigDecimal vipPurchase = times(commission, vipPurchaseRate);
        BigDecimal purchase = times(commission, purchaseRate);
        BigDecimal base = vip ? vipPurchase : purchase;
        put(dto, vipPurchase, purchase, times(base, parentRate), times(base, grandParentRate), 0,
                new BigDecimal(vipPurchaseRate), new BigDecimal(purchaseRate), new BigDecimal(parentRate), new BigDecimal(grandParentRate));
        return ok(dto);
    }

    /** The coupon face value of the goods, 0 when unknown. */
    @GetMapping("/facade/commodity/commission/getCouponPrice")
    public Map<String, Object> couponPrice(@RequestParam Map<String, String> params) {
        received.add("commodity", call("getCouponPrice", params));
        String goodsId = params.get("goodsId");
        List<BigDecimal> local = jdbc.queryForList("SELECT coupon_price FROM commodity_info WHERE good_id = ?", BigDecimal.class, goodsId);
        if (!local.isEmpty() && local.get(0) != null) {
            return ok(local.get(0).doubleValue());
        }
        return ok(goodsId != null && goodsId.matches("\\d+")
                ? catalogue.find(Long.valueOf(goodsId)).map(i -> i.couponAmount.doubleValue()).orElse(0D) : 0D);
    }

    /** Gold granted per rewarded browse. */
    @GetMapping("/facade/commodity/gold/getBrowseGoldNum")
    public Map<String, Object> browseGoldNum() {
        received.add("commodity", call("getBrowseGoldNum", new HashMap<>()));
        return ok(browseGold);
    }

    /** One more rewarded browse for the user today. */
    @GetMapping("/facade/commodity/gold/addLimitTimesByDoubleGold")
    public Map<String, Object> addLimitTimes(@RequestParam Map<String, String> params) {
        received.add("commodity", call("addLimitTimesByDoubleGold", params));
        String key = limitKey(params.get("userId"));
        redis.opsForValue().increment(key);
        redis.expire(key, 1, java.util.concurrent.TimeUnit.DAYS);
        return ok(null);
    }

    /**
     * Not yet rewarded for this goods today and under today's limit (+ the extra times added by
     * addLimitTimesByDoubleGold).
     */
    @GetMapping("/facade/commodity/gold/isAvailableGold")
    public Map<String, Object> isAvailableGold(@RequestParam Map<String, String> params) {
        received.add("commodity", call("isAvailableGold", params));
        String userId = params.get("userId");
        Integer sameGoods = jdbc.queryForObject("SELECT COUNT(*) FROM commodity_browse_flow WHERE user_id = ? AND goods_id = ? "
                + "AND create_time >= CURDATE()", Integer.class, userId, params.get("goodsId"));
        Integer today = todayBrowses(userId);
        String extra = redis.opsForValue().get(limitKey(userId));
        int max = maxDrawGoldTimes + (extra == null ? 0 : Integer.parseInt(extra));
        return ok(sameGoods == 0 && today < max);
    }

    /** Browse count per user id. */
    @GetMapping("/facade/commodity/browseFlow/getTotalBrowseMap")
    public Map<String, Object> totalBrowseMap(@RequestParam(value = "userIdList", required = false) List<Long> userIdList) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("path", "getTotalBrowseMap");
        call.put("userIdList", userIdList);
        received.add("commodity", call);
        Map<String, Integer> totals = new LinkedHashMap<>();
        if (userIdList != null) {
            for (Long userId : userIdList) {
                Integer count = jdbc.queryForObject("SELECT COUNT(*) FROM commodity_browse_flow WHERE user_id = ?", Integer.class, userId);
                if (count > 0) {
                    totals.put(String.valueOf(userId), count);
                }
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("totalBrowse", totals);
        return ok(dto);
    }

    /** The user's browse rows of today. */
    @GetMapping("/facade/commodity/browseFlow/getUserBrowseRecordToday")
    public Map<String, Object> browseToday(@RequestParam Map<String, String> params) {
        received.add("commodity", call("getUserBrowseRecordToday", params));
        return ok(todayBrowses(params.get("userId")));
    }

    /** The first goods on shelf in the well-chosen pool (2). */
    @GetMapping("/facade/commodity/info/getWellChoseFirstCommodityId")
    public Map<String, Object> wellChoseFirst(@RequestParam Map<String, String> params) {
        received.add("commodity", call("getWellChoseFirstCommodityId", params));
        List<String> codes = jdbc.queryForList("SELECT g.goods_code FROM plate_commodity_goods_pool_relation r "
                + "JOIN plate_commodity_goods_info g ON g.id = r.goods_id WHERE r.pool_id = 2 AND r.status = 0 "
                + "AND r.status_type = 1 ORDER BY r.sort, r.id LIMIT 1", String.class);
        return ok(codes.isEmpty() ? null : Long.valueOf(codes.get(0)));
    }

    /** taobao.tbk.activitylink.get of the three ids. */
    @GetMapping("/facade/commodity/info/getTaoBaoUnion")
    public Map<String, Object> taoBaoUnion(@RequestParam Map<String, String> params) {
        received.add("commodity", call("getTaoBaoUnion", params));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("data", TaobaoUnionServer.activityLink(params.get("adzoneId"), params.get("relationId"), params.get("promotionSceneId")));
        return ok(response);
    }

    /** A tao word for url (resolvable through GET /taobao/tpwd/resolve). */
    @GetMapping("/facade/commodity/info/createTaoWord")
    public Map<String, Object> createTaoWord(@RequestParam Map<String, String> params) {
        received.add("commodity", call("createTaoWord", params));
        String url = params.get("url");
        return url == null || url.isEmpty() ? ManagerServiceServer.responseJson(400, "url为空", null) : ok(taoWords.create(url));
    }

    /**
     * An order whose pid is mapped to a BXM advert place (Redis hash commodity:advert:pidMap)
     * is sent to BXM once (kept under service "bxm"; sent orders in set commodity:advert:order).
     */
    @GetMapping("/facade/commodity/advertPlace/checkAndsendOrderToBxmAdvert")
    public Map<String, Object> sendOrderToBxm(@RequestParam Map<String, String> params) {
        received.add("commodity", call("checkAndsendOrderToBxmAdvert", params));
        String pid = params.get("pid");
        Object bxmId = pid == null ? null : redis.opsForHash().get("commodity:advert:pidMap", pid);
        String orderId = params.get("orderId");
        if (bxmId != null && orderId != null && redis.opsForSet().add("commodity:advert:order", orderId) == 1) {
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("orderId", orderId);
            sent.put("pid", pid);
            sent.put("bxmId", bxmId.toString());
            received.add("bxm", sent);
        }
        return ok(null);
    }

    private Integer todayBrowses(String userId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM commodity_browse_flow WHERE user_id = ? AND create_time >= CURDATE()",
                Integer.class, userId);
    }

    private String limitKey(String userId) {
        return "commodity:gold:limit:" + userId + ":" + new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** Discount price of the goods: the local library's, else the catalogue's. */
    private BigDecimal discountPrice(String goodsId) {
        List<BigDecimal> local = jdbc.queryForList("SELECT discount_price FROM commodity_info WHERE good_id = ?", BigDecimal.class, goodsId);
        if (!local.isEmpty() && local.get(0) != null) {
            return local.get(0);
        }
        return goodsId != null && goodsId.matches("\\d+")
                ? catalogue.find(Long.valueOf(goodsId)).map(i -> i.zkFinalPrice).orElse(null) : null;
    }

    /** A fixed custom price if non-zero, else base * (rate% truncated to 2 dp). */
    private static BigDecimal custom(JsonNode rebate, String priceField, String rateField, BigDecimal base) {
        BigDecimal price = rebate.hasNonNull(priceField) ? rebate.get(priceField).decimalValue() : null;
        if (price != null && price.signum() != 0) {
            return price.setScale(2, RoundingMode.DOWN);
        }
        if (base == null || !rebate.hasNonNull(rateField)) {
            return BigDecimal.ZERO.setScale(2);
        }
        return base.multiply(rate(rebate, rateField)).setScale(2, RoundingMode.DOWN);
    }

    private static BigDecimal rate(JsonNode rebate, String rateField) {
        return rebate.hasNonNull(rateField)
                ? rebate.get(rateField).decimalValue().divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN) : BigDecimal.ZERO;
    }

    private static BigDecimal times(BigDecimal amount, String rate) {
        return amount == null ? BigDecimal.ZERO.setScale(2) : amount.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.DOWN);
    }

    private static void put(Map<String, Object> dto, BigDecimal vipPurchase, BigDecimal purchase, BigDecimal parent,
                            BigDecimal grandParent, int type, BigDecimal vipRate, BigDecimal rate, BigDecimal parentRate,
                            BigDecimal grandParentRate) {
        dto.put("vipPurchasePrice", vipPurchase);
        dto.put("purchasePrice", purchase);
        dto.put("parentPrice", parent);
        dto.put("grandParentPrice", grandParent);
        dto.put("commissionType", type);
        Map<String, Object> rates = new LinkedHashMap<>();
        rates.put("vipPurchaseRate", vipRate);
        rates.put("purchaseRate", rate);
        rates.put("parentRate", parentRate);
        rates.put("grandParentRate", grandParentRate);
        dto.put("platformCommissionRageConfigInfo", rates);
    }

    private static BigDecimal decimal(String s) {
        return s == null || s.isEmpty() ? null : new BigDecimal(s);
    }

    private static Map<String, Object> call(String path, Map<String, String> params) {
        Map<String, Object> call = new LinkedHashMap<>(params);
        call.put("path", path);
        return call;
    }

    private static Map<String, Object> ok(Object result) {
        return ManagerServiceServer.responseJson(200, null, result);
    }
}
