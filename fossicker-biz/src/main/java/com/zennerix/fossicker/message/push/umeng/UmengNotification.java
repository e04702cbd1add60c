/*
 * Base of the Umeng request. It holds the JSON root that setPredefinedKeyValue fills and the
 * master secret, which is used only for signing and never appears in the body.
 */
package com.zennerix.fossicker.message.push.umeng;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * 友盟推送消息：请求体的根节点及应用的master secret（用于签名）
 */
public abstract class UmengNotification {

    /** 根节点的键 */
    protected static final Set<String> ROOT_KEYS = Sets.newHashSet("appkey", "timestamp", "type", "device_tokens",
            "alias", "alias_type", "file_id", "filter", "production_mode", "feedback", "description");

    /** policy节点的键 */
    protected static final Set<String> POLICY_KEYS = Sets.newHashSet("start_time", "expire_time", "max_send_num");

    /**
     * Serialised as the request body by getPostBody; subclasses add nested nodes through child.
     */
    protected final JSONObject rootJson = new JSONObject();

    protected String appMasterSecret;

    /**
     * 按键名放入对应的节点
     *
     * @param key   键
     * @param value 值
     * @return 是否放入
     * @throws Exception 未知的键
     */
    public abstract boolean setPredefinedKeyValue(String key, Object value) throws Exception;

    public String getPostBody() {
        return rootJson.toJSONString();
    }

    public String getAppMasterSecret() {
        return appMasterSecret;
    }

    public void setAppMasterSecret(String appMasterSecret) {
        this.appMasterSecret = appMasterSecret;
    }

    /**
     * Stored as the string "true" or "false"; a null argument throws NullPointerException.
     */
    public void setProductionMode(Boolean prod) throws Exception {
        setPredefinedKeyValue("production_mode", prod.toString());
    }

    /**
     * Reuses the node under key, or creates and attaches an empty one, so repeated calls build
     * into the same nested object.
     */
    protected JSONObject child(JSONObject parent, String key) {
        JSONObject child = parent.getJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            parent.put(key, child);
        }
        return child;
    }
}
