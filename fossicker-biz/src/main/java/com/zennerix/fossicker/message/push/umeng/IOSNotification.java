/*
 * iOS form of the Umeng request. Known keys go to root, payload.aps or policy, while custom fields
 * sit directly under payload beside aps.
 */
package com.zennerix.fossicker.message.push.umeng;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * 友盟iOS推送消息：payload下为aps（提示内容、声音等）及自定义字段
 */
public abstract class IOSNotification extends UmengNotification {

    protected static final Set<String> APS_KEYS = Sets.newHashSet("alert", "badge", "sound", "content-available");

    public IOSNotification() throws Exception {
        super();
    }

    @Override
    public boolean setPredefinedKeyValue(String key, Object value) throws Exception {
        if (ROOT_KEYS.contains(key)) {
            rootJson.put(key, value);
        } else if (APS_KEYS.contains(key)) {
            child(child(rootJson, "payload"), "aps").put(key, value);
        } else if (POLICY_KEYS.contains(key)) {
            child(rootJson, "policy").put(key, value);
        } else {
            throw new Exception("Unknown key: " + key);
        }
        return true;
    }

    /**
     * The alert is an object with title and body, stored as payload.aps.alert through the normal
     * key routing.
     */
    public void setAlert(String title, String body) throws Exception {
        JSONObject alert = new JSONObject();
        alert.put("title", title);
        alert.put("body", body);
        setPredefinedKeyValue("alert", alert);
    }

    /**
     * payload下与aps并列的自定义字段
     */
    public void setCustomizedField(String key, Object value) {
        child(rootJson, "payload").put(key, value);
    }
}
