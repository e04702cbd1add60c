/* Stand-in for the Taobao SDK's TbkDgMaterialOptionalRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TbkDgMaterialOptionalResponse;

/** taobao.tbk.dg.material.optional */
public class TbkDgMaterialOptionalRequest extends BaseTaobaoRequest<TbkDgMaterialOptionalResponse> {

    @Override
    public String getApiMethodName() {
        return "taobao.tbk.dg.material.optional";
    }

    @Override
    public Class<TbkDgMaterialOptionalResponse> getResponseClass() {
        return TbkDgMaterialOptionalResponse.class;
    }
}
