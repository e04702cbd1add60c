/*
 * Wraps three remote Feign calls about commodities: the first well-chosen commodity id for a user,
 * a union activity link, and createTaoWord. Each call is made once, and its result is kept only
 * when the response is non-null and successful. Any exception is logged and swallowed. On failure
 * the first two return null and createTaoWord returns an empty string, so callers must test for
 * different fallbacks.
 */
package com.zennerix.fossicker.integration.commodity.service;

import com.zennerix.fossicker.integration.commodity.facade.CommodityInfoFeignService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.taobao.api.response.TbkActivitylinkGetResponse;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommodityInfoFacadeService {

    private static final Logger log = LoggerFactory.getLogger(CommodityInfoFacadeService.class);

    @Autowired
    private CommodityInfoFeignService commodityInfoFeignService;
    /**
     * 获取当前用户精选的第一个商品id
     *
     * @param userId
     * @return
     */
    public Long getWellChoseFirstCommodityId(Long userId) {
        try {
            ResponseJson<Long> responseJson = commodityInfoFeignService.getWellChoseFirstCommodityId(userId);
            if (Objects.nonNull(responseJson) && responseJson.success()) {
                return responseJson.getResult();
            }
        } catch (Exception e) {
            log.error("获取当前用户精选的第一个商品id 请求失败 userId: {}", userId, e);
        }
        // Null covers both a failed call and a successful response that carried a null result.
        return null;
    }

    /**
     * 获取淘宝联盟跳转地址
     *
     * @param adzoneId
     * @param relationId
     * @param promotionSceneId
     * @return
     */
    public TbkActivitylinkGetResponse getTaoBaoUnion(Long adzoneId, String relationId, Long promotionSceneId) {
        try {
            // Arguments pass through in the order adzoneId, relationId, promotionSceneId, and the
            // SDK response object is handed back to the caller as received.
            ResponseJson<TbkActivitylinkGetResponse> responseJson = commodityInfoFeignService.getTaoBaoUnion(adzoneId, relationId, promotionSceneId);
            if (Objects.nonNull(responseJson) && responseJson.success() && Objects.nonNull(responseJson.getResult())) {
                return responseJson.getResult();
            }
        } catch (Exception e) {
            log.error("获取淘宝联盟跳转地址 请求失败, adzoneId: {}, relationId: {} promotionSceneId: {} ",
                    adzoneId, relationId, promotionSceneId, e);
        }
        return null;
    }
    /**
     * 创建淘口令
     *
     * @param url
     * @param logUrl
     * @param text
     * @return
     */
    public String createTaoWord(String url, String logUrl, String text) {
        try {
            ResponseJson<String> responseJson = commodityInfoFeignService.createTaoWord(url, logUrl, text);
            if (Objects.nonNull(responseJson) && responseJson.success()) {
                return responseJson.getResult();
            }
        } catch (Exception e) {
            log.error("创建淘口令 请求失败, url: {}, logUrl: {}, text: {}", url, logUrl, text, e);
        }
        // Failures yield an empty string rather than null, while a successful response with a null
        // result is still passed through as null.
        return "";
    }
}
