package com.zennerix.fossicker.commodity.service.commodity.info;

/**
 * 商品信息源操作标识接口
 */
public interface CommodityInfoSourceStrategy extends CommodityInfoSourceService {
}
