/*
 * Logs every call under "hdk". A numeric itemid found in the catalogue gets code 1 with amounts as
 * plain strings: ratesurl gives the coupon amount, the commission rate and a coupon link on this
 * server's port, and item_detail gives the reserve price less the coupon. Any other itemid gets
 * code 0.
 */
package stubs.servers;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Stands in for the HDK (好单库) API (commodity.config.search.hdk-*-url), answering
 * {"code":1,"msg":"SUCCESS","data":..} from the goods catalogue:
 * GET /hdk/ratesurl (itemid: coupon amount, commission rate, coupon link),
 * GET /hdk/item_detail (itemid: price after coupon). Keeps each call under service "hdk".
 */
@RestController
public class HdkServer {

    private final Received received;
    private final CommodityCatalogue catalogue;

    @Value("${server.port}")
    private int port;

    public HdkServer(Received received, CommodityCatalogue catalogue) {
        this.received = received;
        this.catalogue = catalogue;
    }

    @GetMapping("/hdk/ratesurl")
    public Map<String, Object> ratesUrl(@RequestParam Map<String, String> params) {
        received.add("hdk", new LinkedHashMap<>(params));
        Optional<CommodityCatalogue.Item> item = find(params.get("itemid"));
        if (!item.isPresent()) {
            return fail();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("couponmoney", item.get().couponAmount.toPlainString());
        data.put("max_commission_rate", item.get().commissionRate.toPlainString());
        data.put("coupon_click_url", item.get().couponUrl("http://localhost:" + port));
        return answer(data);
    }

    @GetMapping("/hdk/item_detail")
    public Map<String, Object> itemDetail(@RequestParam Map<String, String> params) {
        received.add("hdk", new LinkedHashMap<>(params));
        Optional<CommodityCatalogue.Item> item = find(params.get("itemid"));
        if (!item.isPresent()) {
            return fail();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("itemid", String.valueOf(item.get().numIid));
        data.put("itemtitle", item.get().title);
        data.put("itemprice", item.get().reservePrice.toPlainString());
        data.put("itemendprice", item.get().reservePrice.subtract(item.get().couponAmount).toPlainString());
        return answer(data);
    }

    private Optional<CommodityCatalogue.Item> find(String id) {
        return id != null && id.matches("\\d+") ? catalogue.find(Long.valueOf(id)) : Optional.empty();
    }

    private static Map<String, Object> answer(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", "SUCCESS");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "该商品不存在");
        return m;
    }
}
