package com.zennerix.fossicker.base.service;

import com.zennerix.fossicker.base.facade.service.ShortLinkFacadeService;
import com.zennerix.fossicker.base.param.CommodityShareParam;

/**
 * 短链服务
 */
public interface ShortLinkService extends ShortLinkFacadeService {

    /**
     * 商品分享短链
     */
    String getCommodityShareShortLink(CommodityShareParam commodityShareParam);

    /**
     * 商品领券下单短链
     */
    String getCommodityTicketShortLink(CommodityShareParam commodityShareParam);

    /**
     * 长链转短链
     */
    String generateShortUrl(String url);
}
