/*
 * Declares a single call that pre-warms the goods list, taking and returning nothing.
 */
package com.zennerix.fossicker.commodity.facade;

public interface CommodityGoodsListQuarzService {

    void goodsListPreHeat();
}
