/*
 * Implements both crawler calls as no-ops that return null for any goods id;
 * CrawlerIntegrationService treats a null response as a failure and returns null.
 */
package com.zennerix.fossicker.integration.facade;

import com.zennerix.fossicker.integration.dto.CommodityDetailIntegrationDTO;
import com.zennerix.fossicker.integration.dto.CommodityImageIntegrationDTO;
import com.zennerix.fossicker.vo.ResponseJson;

import java.util.List;

public class DefaultCrawlerFeignService implements CrawlerFeignService {
    @Override
    public ResponseJson<CommodityDetailIntegrationDTO> getGoodsInfo(Long goodsId) {
        return null;
    }

    @Override
    public ResponseJson<List<CommodityImageIntegrationDTO>> getGoodsDetail(Long goodsId) {
        return null;
    }
}
