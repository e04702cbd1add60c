/* Stand-in for the Taobao SDK's response base, which no registry serves: only what the callers here use. */
package com.taobao.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

/** errorCode/msg are filled from an error answer; body is the raw answer and is left out of JSON. */
public abstract class TaobaoResponse {

    private String errorCode;

    private String msg;

    private String body;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public String getBody() {
        return body;
    }

    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public void setBody(String body) {
        this.body = body;
    }
}
