package com.zennerix.fossicker.message.push.platform;

import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * push interface
 */
public interface IPushPlatform {
    /**
     * 推送消息
     *
     * @param message  push message
     * @param receives receive users
     */
    void push(PushMessage message, List<UserDeviceBean> receives);

    /**
     * single push
     *
     * @param message  message
     * @param receives receive user
     * @return message
     */
    Message singlePush(PushMessage message, UserDeviceBean receives);

    /**
     * message push type.
     *
     * @return type.
     */
    PlatformTypeEnum getType();
}
