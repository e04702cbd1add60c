/*
 * Push message statistics subtype whose constructor just stores the given push platform name.
 */
package com.zennerix.fossicker.model.dto.message;

public class AndroidStatistical extends PushMessageStatistical {

    public AndroidStatistical(String pushPlatform) {
        this.setPushPlatform(pushPlatform);
    }
}
