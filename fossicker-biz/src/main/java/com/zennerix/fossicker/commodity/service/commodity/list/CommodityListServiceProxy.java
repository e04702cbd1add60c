package com.zennerix.fossicker.commodity.service.commodity.list;

/**
 * 各类商品列表策略的公共父类
 */
public abstract class CommodityListServiceProxy {
}
