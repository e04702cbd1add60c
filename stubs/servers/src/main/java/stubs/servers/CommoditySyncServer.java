/*
 * Records each query under "sync"; a missing, non-numeric or uncatalogued goodsId gives code 400,
 * otherwise code 200 with the coupon amount, the commission rate and a link whose host index is
 * sourceFrom clamped to 0–2, with null read as 0.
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
 * Stands in for "fossicker-sync" (Feign CommoditySyncFeignService):
 * GET /facade/sync/commodity/coupon/info?goodsId&sourceFrom converts a catalogue item to its
 * high-commission coupon link for that source (0 union, 1 HDK, 2 DTK) and answers ResponseJson
 * {code, msg, result: CommodityCouponInfoDTO}; an unknown item gives code 400.
 * Keeps each call under service "sync".
 */
@RestController
public class CommoditySyncServer {

    private final Received received;
    private final CommodityCatalogue catalogue;

    @Value("${server.port}")
    private int port;

    public CommoditySyncServer(Received received, CommodityCatalogue catalogue) {
        this.received = received;
        this.catalogue = catalogue;
    }

    @GetMapping("/facade/sync/commodity/coupon/info")
    public Map<String, Object> couponInfo(@RequestParam(required = false) String goodsId,
                                          @RequestParam(required = false) Byte sourceFrom) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("goodsId", goodsId);
        call.put("sourceFrom", sourceFrom);
        received.add("sync", call);
        Optional<CommodityCatalogue.Item> item = goodsId != null && goodsId.matches("\\d+")
                ? catalogue.find(Long.valueOf(goodsId)) : Optional.empty();
        if (!item.isPresent()) {
            return ManagerServiceServer.responseJson(400, "商品不存在", null);
        }
        byte source = sourceFrom == null ? 0 : sourceFrom;
        String[] hosts = {"https://uland.taobao.com/coupon/edetail", "https://hdk.example.com/coupon", "https://dtk.example.com/coupon"};
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("goodsId", goodsId);
        result.put("couponUrl", hosts[Math.min(Math.max(source, 0), 2)] + "?itemId=" + goodsId + "&source=" + source);
        result.put("couponPrice", item.get().couponAmount);
        result.put("commissionRate", item.get().commissionRate);
        result.put("source", source);
        return ManagerServiceServer.responseJson(200, null, result);
    }
}
