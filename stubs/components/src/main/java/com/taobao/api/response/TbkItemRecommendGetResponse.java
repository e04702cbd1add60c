/* Stand-in for the Taobao SDK's TbkItemRecommendGetResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

/** Answer of taobao.tbk.item.recommend.get; no caller reads a field of it, so only the common errorCode/msg/body exist. */
public class TbkItemRecommendGetResponse extends TaobaoResponse {
}
