/* Stand-in for the Taobao SDK's request base, which no registry serves: only what the callers here use. */
package com.taobao.api;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the API method name, the response type and the parameters that were set. */
public abstract class BaseTaobaoRequest<T extends TaobaoResponse> {

    private final Map<String, String> textParams = new LinkedHashMap<>();

    public abstract String getApiMethodName();

    public abstract Class<T> getResponseClass();

    public Map<String, String> getTextParams() {
        return textParams;
    }

    /** Sets a parameter the request class has no setter for. */
    public void putOtherTextParam(String key, String value) {
        putParam(key, value);
    }

    protected void putParam(String key, Object value) {
        if (value == null) {
            textParams.remove(key);
        } else {
            textParams.put(key, String.valueOf(value));
        }
    }
}
