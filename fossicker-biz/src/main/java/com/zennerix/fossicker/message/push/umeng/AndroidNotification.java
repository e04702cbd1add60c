/*
 * Android form of the Umeng request. Each known key is routed to root, payload, payload.body or
 * policy, nested nodes are created on first use, and unknown keys are rejected.
 */
package com.zennerix.fossicker.message.push.umeng;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * 友盟安卓推送消息：payload下为display_type与body（通知栏内容及点击后的动作）
 */
public abstract class AndroidNotification extends UmengNotification {

    protected static final Set<String> PAYLOAD_KEYS = Sets.newHashSet("display_type");

    protected static final Set<String> BODY_KEYS = Sets.newHashSet("ticker", "title", "text", "builder_id", "icon",
            "largeIcon", "img", "play_vibrate", "play_lights", "play_sound", "sound", "after_open", "url",
            "activity", "custom");

    public AndroidNotification() throws Exception {
        super();
    }

    @Override
    public boolean setPredefinedKeyValue(String key, Object value) throws Exception {
        // The key sets are disjoint, so the order of the checks does not change where a key lands.
        if (ROOT_KEYS.contains(key)) {
            rootJson.put(key, value);
        } else if (PAYLOAD_KEYS.contains(key)) {
            child(rootJson, "payload").put(key, value);
        } else if (BODY_KEYS.contains(key)) {
            child(child(rootJson, "payload"), "body").put(key, value);
        } else if (POLICY_KEYS.contains(key)) {
            child(rootJson, "policy").put(key, value);
        } else {
            // Unknown keys throw instead of being dropped, so a misspelled key fails the whole
            // build and the caller's send.
            throw new Exception("Unknown key: " + key);
        }
        return true;
    }
}
