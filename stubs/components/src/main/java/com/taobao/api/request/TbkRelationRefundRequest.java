/* Stand-in for the Taobao SDK's TbkRelationRefundRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TbkRelationRefundResponse;

/**
 * taobao.tbk.relation.refund: search_option is a JSON object
 * {page_size, search_type, refund_type, page_no, biz_type, start_time}.
 */
public class TbkRelationRefundRequest extends BaseTaobaoRequest<TbkRelationRefundResponse> {

    public void setSearchOption(String searchOptionJson) {
        putParam("search_option", searchOptionJson);
    }

    @Override
    public String getApiMethodName() {
        return "taobao.tbk.relation.refund";
    }

    @Override
    public Class<TbkRelationRefundResponse> getResponseClass() {
        return TbkRelationRefundResponse.class;
    }
}
