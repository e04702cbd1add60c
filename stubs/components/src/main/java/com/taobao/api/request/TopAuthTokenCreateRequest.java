/* Stand-in for the Taobao SDK's TopAuthTokenCreateRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TopAuthTokenCreateResponse;

/** taobao.top.auth.token.create: code (the OAuth code). */
public class TopAuthTokenCreateRequest extends BaseTaobaoRequest<TopAuthTokenCreateResponse> {

    public void setCode(String code) {
        putParam("code", code);
    }

    @Override
    public String getApiMethodName() {
        return "taobao.top.auth.token.create";
    }

    @Override
    public Class<TopAuthTokenCreateResponse> getResponseClass() {
        return TopAuthTokenCreateResponse.class;
    }
}
