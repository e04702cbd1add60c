/* Stand-in for the Taobao SDK's TopAuthTokenCreateResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

/** Answer of taobao.top.auth.token.create; tokenResult is a JSON text holding access_token, taobao_user_id ... */
public class TopAuthTokenCreateResponse extends TaobaoResponse {

    private String tokenResult;

    public String getTokenResult() {
        return tokenResult;
    }

    public void setTokenResult(String tokenResult) {
        this.tokenResult = tokenResult;
    }
}
