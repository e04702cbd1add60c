/*
 * Calls Taobao open platform methods with a TaobaoClient built from the configured URL, key and
 * secret. Every call passes through execute, which logs and then returns null for an error code in
 * the response or an ApiException. The four typed SDK requests return their response unchanged.
 * Goods detail and taobao.tbk.tpwd.create use the nested TopRequest and TopResponse, which name
 * the method as a string and read results from the raw JSON body instead of typed fields.
 * getCommodityDetailList maps each returned item onto the shared detail DTO, and
 * getCommodityDetail takes the first entry of a one-id list.
 */
package com.zennerix.fossicker.commodity.service.externel.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.api.ApiException;
import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.request.TbkActivitylinkGetRequest;
import com.taobao.api.request.TbkDgMaterialOptionalRequest;
import com.taobao.api.request.TbkItemRecommendGetRequest;
import com.taobao.api.request.TbkJuTqgGetRequest;
import com.taobao.api.response.TbkActivitylinkGetResponse;
import com.taobao.api.response.TbkDgMaterialOptionalResponse;
import com.taobao.api.response.TbkItemRecommendGetResponse;
import com.taobao.api.response.TbkJuTqgGetResponse;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.service.externel.TbCommodityService;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 淘宝联盟(TOP)接口
 */
@Service
public class TbCommodityServiceImpl implements TbCommodityService {

    private static final Logger log = LoggerFactory.getLogger(TbCommodityServiceImpl.class);

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    /**
     * A new client is built on every call from the current property values; no client is cached.
     */
    private TaobaoClient client() {
        return new DefaultTaobaoClient(commodityInfoProperties.getTbCommodityUrl(),
                commodityInfoProperties.getTbCommodityAppKey(), commodityInfoProperties.getTbCommodityAppSecret());
    }

    /**
     * Generic over the response type so that typed SDK requests and TopRequest share one error
     * path. Null means either an API-reported error or an ApiException; runtime exceptions are not
     * caught and reach the caller.
     */
    private <T extends TaobaoResponse> T execute(BaseTaobaoRequest<T> request) {
        try {
            T response = client().execute(request);
            // A non-blank error code counts as failure even when the SDK returned a body.
            if (StringUtils.isNotBlank(response.getErrorCode())) {
                log.warn("调用淘宝接口[{}]失败: {} {}", request.getApiMethodName(), response.getErrorCode(), response.getMsg());
                return null;
            }
            return response;
        } catch (ApiException e) {
            log.error("调用淘宝接口[{}]异常", request.getApiMethodName(), e);
            return null;
        }
    }

    @Override
    public CommodityDetailDTO getCommodityDetail(Long commodityId) {
        // A single id is sent as a one-element comma list. An empty result, whether from failure
        // or from no match, becomes null.
        List<CommodityDetailDTO> list = getCommodityDetailList(String.valueOf(commodityId));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * taobao.tbk.item.info.get
     * @param goodsIds 逗号分隔的商品id
     */
    @Override
    public List<CommodityDetailDTO> getCommodityDetailList(String goodsIds) {
        List<CommodityDetailDTO> result = new ArrayList<>();
        // Sent through TopRequest by method name, so fields are read from the raw JSON instead of
        // from an SDK response class.
        TopRequest request = new TopRequest("taobao.tbk.item.info.get");
        request.putOtherTextParam("num_iids", goodsIds);
        TopResponse response = execute(request);
        if (Objects.isNull(response)) {
            return result;
        }
        // content() parses the body again on each call. A missing results node or item array
        // yields an empty list.
        JSONArray items = response.content().getJSONObject("results") == null ? null
                : response.content().getJSONObject("results").getJSONArray("n_tbk_item");
        if (Objects.isNull(items)) {
            return result;
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            CommodityDetailDTO detail = new CommodityDetailDTO();
            detail.setGoodsId(item.getLong("num_iid"));
            detail.setCommodityTitle(item.getString("title"));
            detail.setMainPic(item.getString("pict_url"));
            JSONObject smallImages = item.getJSONObject("small_images");
            // A missing small_images object leaves the image list null.
            detail.setImgUrlList(smallImages == null ? null : smallImages.getJSONArray("string").toJavaList(String.class));
            // Prices arrive as text, and missing or unparseable values become 0.0; for example,
            // "12.5x" gives 0.0.
            detail.setReservePrice(NumberUtils.toDouble(item.getString("reserve_price"), 0D));
            detail.setDiscountPrice(NumberUtils.toDouble(item.getString("zk_final_price"), 0D));
            detail.setShopName(item.getString("nick"));
            // user_type 1 maps to shop type 1; every other value, or a missing one, maps to 0.
            detail.setShopType(Objects.equals(item.getInteger("user_type"), 1) ? 1 : 0);
            detail.setSalesNum(item.getInteger("volume"));
            detail.setValidStatus(1);
            result.add(detail);
        }
        return result;
    }

    /**
     * taobao.tbk.tpwd.create，content 既是口令文案也是口令指向的链接
     */
    @Override
    public String createTaoWord(String userId, String content, String imageUrl) {
        // The same content is passed as both text and url.
        return createTpwd(userId, content, content, imageUrl);
    }

    /**
     * taobao.tbk.tpwd.create，返回淘口令
     * @param text 口令弹框内容
     * @param url 口令跳转链接
     * @param logo 口令弹框logo
     */
    public String createTpwd(String userId, String text, String url, String logo) {
        TopRequest request = new TopRequest("taobao.tbk.tpwd.create");
        request.putOtherTextParam("user_id", userId);
        request.putOtherTextParam("text", text);
        request.putOtherTextParam("url", url);
        request.putOtherTextParam("logo", logo);
        TopResponse response = execute(request);
        // Returns null when the call failed or the response lacks data. Otherwise the model string
        // is returned, and it may itself be null.
        if (Objects.isNull(response) || Objects.isNull(response.content().getJSONObject("data"))) {
            return null;
        }
        return response.content().getJSONObject("data").getString("model");
    }

    /**
     * Typed SDK requests go straight through execute, so each failure yields null; the three
     * methods below follow the same pattern.
     */
    @Override
    public TbkJuTqgGetResponse getTqgCommodity(TbkJuTqgGetRequest request) {
        return execute(request);
    }

    @Override
    public TbkDgMaterialOptionalResponse getCommodityListByName(TbkDgMaterialOptionalRequest request) {
        return execute(request);
    }

    @Override
    public TbkItemRecommendGetResponse getRecommendCommodity(TbkItemRecommendGetRequest request) {
        return execute(request);
    }

    @Override
    public TbkActivitylinkGetResponse getTaoBaoUnion(TbkActivitylinkGetRequest request) {
        return execute(request);
    }

    /**
     * 按方法名调用的TOP请求，结果从原始json读取
     */
    static class TopRequest extends BaseTaobaoRequest<TopResponse> {
        /**
         * The TOP method name sent with the request, fixed at construction.
         */
        private final String method;

        TopRequest(String method) {
            this.method = method;
        }

        @Override
        public String getApiMethodName() {
            return method;
        }

        @Override
        public Class<TopResponse> getResponseClass() {
            // Tells the SDK to build a TopResponse; results are then read from getBody through
            // content().
            return TopResponse.class;
        }
    }

    /**
     * Exposes the raw body as JSON. content() returns the value of a top-level key ending in
     * _response if that value is an object, so {"tbk_item_info_get_response":{...}} yields the
     * inner object. When no such key exists, it returns the whole root.
     */
    public static class TopResponse extends TaobaoResponse {
        JSONObject content() {
            // The body is parsed anew on every call, so calling content() twice parses it twice.
            JSONObject root = JSON.parseObject(getBody());
            for (String key : root.keySet()) {
                if (key.endsWith("_response") && root.get(key) instanceof JSONObject) {
                    return root.getJSONObject(key);
                }
            }
            return root;
        }
    }
}
