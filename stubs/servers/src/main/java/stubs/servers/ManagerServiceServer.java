/*
 * Answers the two goods lookups from the shared CommodityCatalogue after logging each path under
 * "manager" in Received; an unknown id gives code 400 with a null result, and the detail call
 * lists the item's detail images in catalogue order, each wrapped as {imgUrl}.
 */
package stubs.servers;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Stands in for "manager-service" (the crawled Taobao item service, Feign CrawlerFeignService):
 * GET /taobao/goods/{goodsId} (base item data) and GET /taobao/goods/detail/{goodsId} (the
 * description images, in order), answered as ResponseJson {code, msg, result} from the goods
 * catalogue; an unknown item gives code 400. Keeps each call under service "manager".
 */
@RestController
public class ManagerServiceServer {

    private final Received received;
    private final CommodityCatalogue catalogue;

    public ManagerServiceServer(Received received, CommodityCatalogue catalogue) {
        this.received = received;
        this.catalogue = catalogue;
    }

    @GetMapping("/taobao/goods/{goodsId}")
    public Map<String, Object> goods(@PathVariable Long goodsId) {
        received.add("manager", "/taobao/goods/" + goodsId);
        Optional<CommodityCatalogue.Item> item = catalogue.find(goodsId);
        if (!item.isPresent()) {
            return responseJson(400, "商品不存在", null);
        }
        CommodityCatalogue.Item i = item.get();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("commodityId", i.numIid);
        result.put("commodityTitle", i.title);
        List<String> images = new java.util.ArrayList<>();
        images.add(i.pictUrl);
        images.addAll(i.smallImages);
        result.put("imgUrlList", images);
        result.put("reservePrice", i.reservePrice);
        result.put("shopType", i.userType == 1 ? "B" : "C");
        result.put("salesNum", i.volume);
        result.put("shopName", i.shopTitle);
        result.put("shopIcon", "https://img.example.com/shop/" + Math.abs(i.shopTitle.hashCode()) + ".png");
        result.put("shopUrl", "https://shop.example.com/" + Math.abs(i.shopTitle.hashCode()));
        result.put("commodityScore", "4.8");
        result.put("sellerScore", "4.8");
        result.put("logisticsScore", "4.8");
        return responseJson(200, null, result);
    }

    @GetMapping("/taobao/goods/detail/{goodsId}")
    public Map<String, Object> detail(@PathVariable Long goodsId) {
        received.add("manager", "/taobao/goods/detail/" + goodsId);
        Optional<CommodityCatalogue.Item> item = catalogue.find(goodsId);
        if (!item.isPresent()) {
            return responseJson(400, "商品不存在", null);
        }
        return responseJson(200, null, item.get().detailImages.stream().map(url -> {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imgUrl", url);
            return image;
        }).collect(Collectors.toList()));
    }

    static Map<String, Object> responseJson(int code, String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("result", result);
        return m;
    }
}
