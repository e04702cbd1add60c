/* Stand-in for the Taobao SDK's TbkItemRecommendGetRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TbkItemRecommendGetResponse;

/** taobao.tbk.item.recommend.get */
public class TbkItemRecommendGetRequest extends BaseTaobaoRequest<TbkItemRecommendGetResponse> {

    @Override
    public String getApiMethodName() {
        return "taobao.tbk.item.recommend.get";
    }

    @Override
    public Class<TbkItemRecommendGetResponse> getResponseClass() {
        return TbkItemRecommendGetResponse.class;
    }
}
