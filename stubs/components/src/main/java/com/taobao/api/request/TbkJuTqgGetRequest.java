/* Stand-in for the Taobao SDK's TbkJuTqgGetRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TbkJuTqgGetResponse;

/** taobao.tbk.ju.tqg.get */
public class TbkJuTqgGetRequest extends BaseTaobaoRequest<TbkJuTqgGetResponse> {

    @Override
    public String getApiMethodName() {
        return "taobao.tbk.ju.tqg.get";
    }

    @Override
    public Class<TbkJuTqgGetResponse> getResponseClass() {
        return TbkJuTqgGetResponse.class;
    }
}
