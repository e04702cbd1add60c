/* Stand-in for the Taobao SDK's TbkDgMaterialOptionalResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

/** Answer of taobao.tbk.dg.material.optional; no caller reads a field of it, so only the common errorCode/msg/body exist. */
public class TbkDgMaterialOptionalResponse extends TaobaoResponse {
}
