package com.zennerix.fossicker.service.vip.event;

import com.zennerix.fossicker.vo.PushPayloadInfo;

/**
 * 用户事件
 */
public interface UserEventService  {

    /**
     * 添加一个用户事件
     *
     * @param payloadInfo 用户事件信息
     */
    void add(PushPayloadInfo payloadInfo);

}
