/*
 * Service contract for single-item commodity data: detail lookups by several parameter types,
 * browse rewards, detail pictures, H5 detail views and a builder taking a title, text and url.
 */
package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailResult;
import com.zennerix.fossicker.commodity.model.dto.CommodityListItemResult;
import com.zennerix.fossicker.commodity.model.dto.H5CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.param.BrowseCommodityParam;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailParam;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailQueryParam;
import com.zennerix.fossicker.commodity.model.param.H5BrowseCommodityParam;

import java.util.List;

/**
 * @Description 单品信息相关
 */
public interface CommodityInfoService {

    /**
     * 通过大淘客或单品id获取单品详情信息
     * @param param 请求参数
     */
    CommodityDetailDTO getCommodityDetail(CommodityDetailParam param);

    /**
     * 通过单品id获取单品详情信息
     * @param param 请求参数
     * @return
     */
    CommodityDetailDTO getCommodityDetail(CommodityDetailQueryParam param);

    /**
     * 通过单品id获取单品详情信息
     * @param param 请求参数
     * @return
     */
    CommodityDetailResult getCommodityDetailWithResultCode(CommodityDetailQueryParam param);

    /**
     * 通过单品id获取单品列表详情
     * @param param
     * @return
     */
    CommodityListItemResult getCommodityListItemBaseInfo(CommodityDetailQueryParam param);

    /**
     * 浏览获取金币
     * @return
     */
    Boolean getRewardByBrowse(BrowseCommodityParam param);

    /**
     * H5 form of getRewardByBrowse with its own parameter type; as a Boolean the result can be
     * null, so callers unboxing it need a null check.
     */
    Boolean getRewardByBrowseForH5(H5BrowseCommodityParam param);

    /**
     * Looks pictures up by goods id alone, with no user or source parameter.
     */
    List<CommodityDetailInfoDTO> getCommodityDetailPic(Long goodsId);

    String createTaoWord(String title, String text, String url);

    H5CommodityDetailDTO getH5CommodityDetailDTO(Long goodsId, Long userId,String source);

    /**
     * Takes no userId, unlike getH5CommodityDetailDTO, so nothing here can vary by a
     * caller-supplied user.
     */
    H5CommodityDetailDTO getH5CommodityDetailDTOForAdvert(Long goodsId,String source);
}
