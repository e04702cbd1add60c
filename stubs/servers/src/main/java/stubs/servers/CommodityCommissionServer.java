package stubs.servers;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the commission and ad-callback paths of the "fossicker-commodity" service that the
 * order area calls through Feign (answers in the ResponseJson wrapper {code, msg, result}):
 * <ul>
 * <li>GET facade/commodity/commission/getPlatformCommission: the rebate split of an order. unitPrice =
 * payPrice / goodsNum (2 dp, down). For a self-purchase the first matching rule wins: custom rebate of
 * the goods (type 3: fixed purchase price or commissionPrice × purchaseRate/100; parent on the purchase
 * amount, grandparent on commissionPrice), newbie goods for a user who has not used it (type 2: unit
 * price, no parent share), VIP-zero goods for a VIP (type 1: min(discount price, unit price), parent and
 * grandparent shares at the default rates). Otherwise the default (type 0): vipPurchase = commissionPrice
 * × vipPurchaseRate, purchase = commissionPrice × purchaseRate, parent/grandparent = rate × the buyer's
 * amount. All amounts 2 dp, down; platformCommissionRageConfigInfo carries the rates applied.</li>
 * <li>GET facade/commodity/commission/getCouponPrice: the goods' coupon amount, 0 when unknown.</li>
 * <li>GET facade/commodity/advertPlace/checkAndsendOrderToBxmAdvert: acknowledged, kept under
 * service "commodity-advert".</li>
 * </ul>
 * Rates and goods rules come from data/commodity-commission.json; POST /facade/commodity/stub/goods
 * ({goodsId, couponPrice, custom:{purchasePrice, purchaseRate}, newbie, vipZeroDiscountPrice}) sets one
 * goods' rules. Commission requests are kept under service "commodity-commission".
 */
@RestController
public class CommodityCommissionServer {

    private final Received received;
    private final Map<String, BigDecimal> rates = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> goods = new ConcurrentHashMap<>();
    private final Set<Long> newbieUsed = ConcurrentHashMap.newKeySet();

    @SuppressWarnings("unchecked")
    public CommodityCommissionServer(Received received) throws Exception {
        this.received = received;
        try (InputStream in = new ClassPathResource("data/commodity-commission.json").getInputStream()) {
            Map<String, Object> data = new ObjectMapper().readValue(in, new TypeReference<Map<String, Object>>() {
            });
            ((Map<String, Object>) data.get("rates")).forEach((k, v) -> rates.put(k, new BigDecimal(String.valueOf(v))));
            ((Map<String, Map<String, Object>>) data.get("goods")).forEach(goods::put);
        }
    }

    @PostMapping("/facade/commodity/stub/goods")
    public Map<String, Object> setGoods(@RequestBody Map<String, Object> rule) {
        goods.put(String.valueOf(rule.get("goodsId")), new LinkedHashMap<>(rule));
        return rule;
    }

    @GetMapping("/facade/commodity/commission/getPlatformCommission")
    @SuppressWarnings("unchecked")
    public Map<String, Object> platformCommission(@RequestParam Map<String, String> params) {
        received.add("commodity-commission", new LinkedHashMap<>(params));
        if (params.get("goodsId") == null || params.get("commissionPrice") == null) {
            return response(400, "goodsId and commissionPrice are required", null);
        }
        String goodsId = params.get("goodsId");
        BigDecimal commissionPrice = new BigDecimal(params.get("commissionPrice"));
        BigDecimal payPrice = params.get("payPrice") == null ? BigDecimal.ZERO : new BigDecimal(params.get("payPrice"));
        long goodsNum = params.get("goodsNum") == null ? 1L : Math.max(1L, Long.parseLong(params.get("goodsNum")));
        boolean self = Boolean.parseBoolean(params.get("purchaseBySelf"));
        boolean vip = Boolean.parseBoolean(params.get("vip"));
        Long userId = params.get("userId") == null ? null : Long.valueOf(params.get("userId"));
        BigDecimal unitPrice = payPrice.divide(BigDecimal.valueOf(goodsNum), 2, RoundingMode.DOWN);
        Map<String, Object> rule = goods.getOrDefault(goodsId, new LinkedHashMap<>());

        BigDecimal vipPurchase;
        BigDecimal purchase;
        BigDecimal parent;
        BigDecimal grandParent;
        BigDecimal vipRate;
        BigDecimal purchaseRate;
        BigDecimal parentRate = rates.get("parentRate");
        BigDecimal grandParentRate = rates.get("grandParentRate");
        int type;
        Map<String, Object> custom = (Map<String, Object>) rule.get("custom");
        if (self && custom != null) {
            type = 3;
            BigDecimal fixed = decimal(custom.get("purchasePrice"));
            BigDecimal rate = decimal(custom.get("purchaseRate")).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            purchase = fixed.signum() != 0 ? fixed : down(commissionPrice.multiply(rate));
            vipPurchase = purchase;
            parent = fixed.signum() != 0 ? fixed : down(purchase.multiply(rate));
            grandParent = fixed.signum() != 0 ? fixed : down(commissionPrice.multiply(rate));
            vipRate = rate;
            purchaseRate = rate;
            parentRate = rate;
            grandParentRate = rate;
        } else if (self && Boolean.TRUE.equals(rule.get("newbie")) && userId != null && !newbieUsed.contains(userId)) {
            type = 2;
            newbieUsed.add(userId);
            purchase = unitPrice;
            vipPurchase = unitPrice;
            parent = BigDecimal.ZERO;
            grandParent = BigDecimal.ZERO;
            vipRate = BigDecimal.ONE;
            purchaseRate = BigDecimal.ONE;
            parentRate = BigDecimal.ZERO;
            grandParentRate = BigDecimal.ZERO;
        } else if (self && vip && rule.get("vipZeroDiscountPrice") != null) {
            type = 1;
            BigDecimal rebate = decimal(rule.get("vipZeroDiscountPrice")).min(unitPrice);
            purchase = rebate;
            vipPurchase = rebate;
            parent = down(rebate.multiply(parentRate));
            grandParent = down(rebate.multiply(grandParentRate));
            vipRate = BigDecimal.ONE;
            purchaseRate = BigDecimal.ONE;
        } else {
            type = 0;
            vipRate = rates.get("vipPurchaseRate");
            purchaseRate = rates.get("purchaseRate");
            vipPurchase = down(commissionPrice.multiply(vipRate));
            purchase = down(commissionPrice.multiply(purchaseRate));
            BigDecimal base = vip ? vipPurchase : purchase;
            parent = down(base.multiply(parentRate));
            grandParent = down(base.multiply(grandParentRate));
        }
        Map<String, Object> rateInfo = new LinkedHashMap<>();
        rateInfo.put("vipPurchaseRate", vipRate);
        rateInfo.put("purchaseRate", purchaseRate);
        rateInfo.put("parentRate", parentRate);
        rateInfo.put("grandParentRate", grandParentRate);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("goodsId", Long.valueOf(goodsId));
        result.put("vipPurchasePrice", vipPurchase);
        result.put("purchasePrice", purchase);
        result.put("parentPrice", parent);
        result.put("grandParentPrice", grandParent);
        result.put("platformCommissionRageConfigInfo", rateInfo);
        result.put("commissionType", type);
        return response(200, null, result);
    }

    @GetMapping("/facade/commodity/commission/getCouponPrice")
    public Map<String, Object> couponPrice(@RequestParam("goodsId") String goodsId) {
        Map<String, Object> rule = goods.getOrDefault(goodsId, new LinkedHashMap<>());
        return response(200, null, decimal(rule.get("couponPrice")).doubleValue());
    }

    @GetMapping("/facade/commodity/advertPlace/checkAndsendOrderToBxmAdvert")
    public Map<String, Object> advertCallback(@RequestParam Map<String, String> params) {
        received.add("commodity-advert", new LinkedHashMap<>(params));
        return response(200, null, null);
    }

    private static BigDecimal decimal(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    private static BigDecimal down(BigDecimal value) {
        return value.setScale(2, RoundingMode.DOWN);
    }

    private static Map<String, Object> response(int code, String msg, Object result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("result", result);
        return body;
    }
}
