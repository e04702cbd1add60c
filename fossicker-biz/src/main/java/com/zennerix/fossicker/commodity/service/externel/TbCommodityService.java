package com.zennerix.fossicker.commodity.service.externel;

import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.taobao.api.request.TbkActivitylinkGetRequest;
import com.taobao.api.request.TbkDgMaterialOptionalRequest;
import com.taobao.api.request.TbkItemRecommendGetRequest;
import com.taobao.api.request.TbkJuTqgGetRequest;
import com.taobao.api.response.TbkActivitylinkGetResponse;
import com.taobao.api.response.TbkDgMaterialOptionalResponse;
import com.taobao.api.response.TbkItemRecommendGetResponse;
import com.taobao.api.response.TbkJuTqgGetResponse;

import java.util.List;

/**
 * Each list, link and recommend method takes a Taobao open-platform SDK request and returns that
 * SDK's response object. Callers therefore build the request and read the response themselves. The
 * detail list takes its goods ids as a single string rather than a list.
 */
public interface TbCommodityService {
    /**
     * 获取商品详情
     *
     * @param commodityId 商品id
     * @return
     */
    CommodityDetailDTO getCommodityDetail(Long commodityId);

    /**
     * 获取商品详情列表
     *
     * @param goodsIds 商品id
     * @return
     */
    List<CommodityDetailDTO> getCommodityDetailList(String goodsIds);

    /**
     * 将商品详情打包成淘口令
     *
     * @param userId
     * @param content
     * @param imageUrl
     * @return
     */
    String createTaoWord(String userId, String content, String imageUrl);

    /***
     * 获取聚划算商品列表
     * @param request
     * @return
     */
    TbkJuTqgGetResponse getTqgCommodity(TbkJuTqgGetRequest request);

    /***
     * 根据搜索内容获取商品列表
     * @param request
     * @return
     */
    TbkDgMaterialOptionalResponse getCommodityListByName(TbkDgMaterialOptionalRequest request);

    /***
     * 根据商品Id获取推荐商品列表
     * @param request
     * @return
     */
    TbkItemRecommendGetResponse getRecommendCommodity(TbkItemRecommendGetRequest request);

    /**
     * 将商品详情打包成淘宝联盟链接
     *
     * @param request
     * @return
     */
    TbkActivitylinkGetResponse getTaoBaoUnion(TbkActivitylinkGetRequest request);
}
