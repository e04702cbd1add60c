package com.zennerix.fossicker.model.entity.commodity;

/**
 * 商品类
 */
public class GoodsInfoBean {
}
