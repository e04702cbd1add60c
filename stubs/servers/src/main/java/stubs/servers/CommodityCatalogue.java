package stubs.servers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The small goods catalogue (commodity-catalogue.json) that the commodity data stand-ins (Taobao
 * union, Wy, DTK, HDK, manager-service, fossicker-sync) search, page and look up.
 */
@Component
public class CommodityCatalogue {

    /** One catalogue item; prices in yuan, commissionRate a percentage. */
    public static class Item {
        public long numIid;
        public String title;
        public String shopTitle;
        public int userType;
        public BigDecimal reservePrice;
        public BigDecimal zkFinalPrice;
        public BigDecimal couponAmount;
        public BigDecimal commissionRate;
        public long volume;
        public String category;
        public String pictUrl;
        public List<String> smallImages;
        public List<String> detailImages;

        /** 满(券额*2)元减(券额)元, or null without a coupon. */
        public String couponInfo() {
            return couponAmount.signum() == 0 ? null
                    : "满" + couponAmount.multiply(BigDecimal.valueOf(2)).stripTrailingZeros().toPlainString() + "元减"
                    + couponAmount.stripTrailingZeros().toPlainString() + "元";
        }

        public String couponUrl(String base) {
            return base + "/coupon?itemId=" + numIid;
        }
    }

    private final List<Item> items;

    public CommodityCatalogue() throws IOException {
        try (InputStream in = new ClassPathResource("commodity-catalogue.json").getInputStream()) {
            items = new ObjectMapper().readValue(in, new TypeReference<List<Item>>() {
            });
        }
    }

    public List<Item> all() {
        return items;
    }

    public Optional<Item> find(Long numIid) {
        return items.stream().filter(i -> numIid != null && i.numIid == numIid).findFirst();
    }

    /**
     * Items whose title or category holds every blank-separated word of q, priced (after coupon
     * discount price zkFinalPrice) within [startPrice, endPrice], optionally only with a coupon,
     * sorted by sort: total_sales_des / tk_total_sales_des = volume desc, tk_rate_des = commission
     * rate desc, otherwise catalogue order.
     */
    public List<Item> search(String q, BigDecimal startPrice, BigDecimal endPrice, boolean hasCoupon, String sort) {
        String[] words = q == null ? new String[0] : q.trim().split("\\s+");
        List<Item> found = items.stream()
                .filter(i -> {
                    for (String w : words) {
                        if (!w.isEmpty() && !i.title.contains(w) && !i.category.contains(w)) {
                            return false;
                        }
                    }
                    return true;
                })
                .filter(i -> startPrice == null || i.zkFinalPrice.compareTo(startPrice) >= 0)
                .filter(i -> endPrice == null || i.zkFinalPrice.compareTo(endPrice) <= 0)
                .filter(i -> !hasCoupon || i.couponAmount.signum() > 0)
                .collect(Collectors.toList());
        if ("tk_rate_des".equals(sort)) {
            found.sort(Comparator.comparing((Item i) -> i.commissionRate).reversed());
        } else if ("total_sales_des".equals(sort) || "tk_total_sales_des".equals(sort)) {
            found.sort(Comparator.comparingLong((Item i) -> i.volume).reversed());
        }
        return found;
    }

    public static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.min(list.size(), Math.max(0, (pageNo - 1) * pageSize));
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }
}
