/*
 * Push message statistics subtype that records the caller's push platform name when constructed.
 */
package com.zennerix.fossicker.model.dto.message;

public class IosStatistical  extends PushMessageStatistical {

    public IosStatistical(String pushPlatform) {
        this.setPushPlatform(pushPlatform);
    }
}
