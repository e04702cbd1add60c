/* Stand-in for the Taobao SDK's TbkActivitylinkGetRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TbkActivitylinkGetResponse;

/** taobao.tbk.activitylink.get: adzone_id, relation_id, promotion_scene_id. */
public class TbkActivitylinkGetRequest extends BaseTaobaoRequest<TbkActivitylinkGetResponse> {

    public void setAdzoneId(Long adzoneId) {
        putParam("adzone_id", adzoneId);
    }

    public void setRelationId(String relationId) {
        putParam("relation_id", relationId);
    }

    public void setPromotionSceneId(Long promotionSceneId) {
        putParam("promotion_scene_id", promotionSceneId);
    }

    @Override
    public String getApiMethodName() {
        return "taobao.tbk.activitylink.get";
    }

    @Override
    public Class<TbkActivitylinkGetResponse> getResponseClass() {
        return TbkActivitylinkGetResponse.class;
    }
}
