package com.zennerix.fossicker.commodity.facade;

import com.zennerix.fossicker.commodity.facade.dto.CommodityOriginalInfoDTO;
import com.taobao.api.request.TbkActivitylinkGetRequest;
import com.taobao.api.response.TbkActivitylinkGetResponse;

import java.util.List;

/**
 * getCommodityList takes its IDs as one String rather than a List, and getTaoBaoUnion exposes the
 * Taobao SDK request and response types directly.
 */
public interface CommodityFacadeService {
    /**
     * 根据shankid 找商品
     * @param commodityId
     * @return
     */
    CommodityOriginalInfoDTO getCommodity(Long commodityId);

    /**
     * 根据商品的shankid展示 推广的时候有用
     * @param commodityIds
     * @return
     */
    List<CommodityOriginalInfoDTO> getCommodityList(String commodityIds);

    String getImgUrl(Long commodityId);

    /**
     * Platform type is a Long here, while getPlatformCommission takes it as a String.
     */
    Long getWellChoseFirstCommodityId(Long platformType);

    /**
     * 淘宝的推广方式
     * @param request
     * @return
     */
    TbkActivitylinkGetResponse  getTaoBaoUnion(TbkActivitylinkGetRequest request);

    /**
     * 淘宝推广淘口令
     * @param title
     * @param url
     * @param picUrl
     * @return
     */
    String createTaoWord(String title, String url, String picUrl);


}
