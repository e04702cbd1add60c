/* Stand-in for the Taobao SDK's TbkOrderDetailsGetRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TbkOrderDetailsGetResponse;

/** taobao.tbk.order.details.get: query_type, position_index, page_size, page_no, start_time, end_time, order_scene. */
public class TbkOrderDetailsGetRequest extends BaseTaobaoRequest<TbkOrderDetailsGetResponse> {

    /**
     * This stub's setters only put request parameters; the SDK class also keeps each value in a
     * field with a getter.
     */
    public void setQueryType(Long queryType) {
        putParam("query_type", queryType);
    }

    public void setPositionIndex(String positionIndex) {
        putParam("position_index", positionIndex);
    }

    public void setPageSize(Long pageSize) {
        putParam("page_size", pageSize);
    }

    public void setPageNo(Long pageNo) {
        putParam("page_no", pageNo);
    }

    public void setStartTime(String startTime) {
        putParam("start_time", startTime);
    }

    public void setEndTime(String endTime) {
        putParam("end_time", endTime);
    }

    public void setOrderScene(Long orderScene) {
        putParam("order_scene", orderScene);
    }

    @Override
    public String getApiMethodName() {
        return "taobao.tbk.order.details.get";
    }

    @Override
    public Class<TbkOrderDetailsGetResponse> getResponseClass() {
        return TbkOrderDetailsGetResponse.class;
    }
}
