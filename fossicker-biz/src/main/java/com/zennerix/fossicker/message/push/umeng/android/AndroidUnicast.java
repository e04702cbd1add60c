/*
 * Builds an Umeng Android notification aimed at one device. The constructor marks it unicast, and
 * the setters store the device token, the ticker, title and text, and the vibrate and sound flags
 * as predefined key values held by the parent notification.
 */
package com.zennerix.fossicker.message.push.umeng.android;

import com.zennerix.fossicker.message.push.umeng.AndroidNotification;

/**
 * Unicast想要发送的单个设备
 *
 */
public class AndroidUnicast extends AndroidNotification {

    public AndroidUnicast() throws Exception {
        super();
        // Set in the constructor so the type is already unicast before any setter runs; the target
        // device is given separately through setDeviceToken.
        this.setPredefinedKeyValue("type", "unicast");
    }

    // Set your device token 设备号
    public void setDeviceToken(String deviceToken) throws Exception {
        this.setPredefinedKeyValue("device_tokens", deviceToken);
    }

    // Set your notification ticker, title and text

    public void setBody(String ticker, String title, String text) throws Exception {
        this.setPredefinedKeyValue("ticker", ticker);
        this.setPredefinedKeyValue("title", title);
        this.setPredefinedKeyValue("text", text);
    }

    public void setPlay(Boolean play_vibrate, Boolean play_sound) throws Exception {
        this.setPredefinedKeyValue("play_vibrate", play_vibrate);
        this.setPredefinedKeyValue("play_sound", play_sound);

    }
}
