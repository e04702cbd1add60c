package com.zennerix.fossicker.commodity.service.strategy;

import java.util.List;

/**
 * Parameter order is priceDrops, amount, then comission.
 */
public interface CommodityLabelService {

    /**
     * 计算商品标签
     *
     * @param amount     支付金额
     * @param priceDrops 跌价
     * @return
     */
    List<String> goodsLabel(boolean priceDrops, double amount, Long comission);

    List<String> labelTypeFromRedis(Long labelCode);
}
