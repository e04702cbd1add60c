/*
 * Names the two sources commodity detail can be read from.
 */
package com.zennerix.fossicker.commodity.model.constant;

/**
 * 商品信息数据源：本地商品库 / 淘宝
 */
public enum CommoditySourceEnum {
    LOCAL,
    TAOBAO
}
