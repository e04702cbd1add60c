/* Stand-in for the Taobao SDK's TbkActivitylinkGetResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

/** Answer of taobao.tbk.activitylink.get; data is the activity URL. */
public class TbkActivitylinkGetResponse extends TaobaoResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
