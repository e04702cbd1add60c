/* Stand-in for the Taobao SDK's TaobaoClient, which no registry serves: only what the callers here use. */
package com.taobao.api;

public interface TaobaoClient {

    <T extends TaobaoResponse> T execute(BaseTaobaoRequest<T> request) throws ApiException;

    <T extends TaobaoResponse> T execute(BaseTaobaoRequest<T> request, String session) throws ApiException;
}
