/*
 * iOS notification for one device: the constructor fixes type to unicast, and setDeviceToken
 * stores the single token as device_tokens.
 */
package com.zennerix.fossicker.message.push.umeng.ios;

import com.zennerix.fossicker.message.push.umeng.IOSNotification;

/**
 * Unicast想要发送的单个iOS设备
 */
public class IOSUnicast extends IOSNotification {

    public IOSUnicast() throws Exception {
        super();
        this.setPredefinedKeyValue("type", "unicast");
    }

    public void setDeviceToken(String deviceToken) throws Exception {
        this.setPredefinedKeyValue("device_tokens", deviceToken);
    }
}
