package com.zennerix.fossicker.base.facade.service;

/**
 * 短链相关
 */
public interface ShortLinkFacadeService {

    /**
     * 获取商品的短链
     *
     * @param goodsId 商品id
     */
    String getGoodsShortLink(Long goodsId);
}
