/* Stand-in for the Taobao SDK's TbkJuTqgGetResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

/** Answer of taobao.tbk.ju.tqg.get; no caller reads a field of it, so only the common errorCode/msg/body exist. */
public class TbkJuTqgGetResponse extends TaobaoResponse {
}
