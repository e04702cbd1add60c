package com.zennerix.fossicker.message.service;

/**
 * 消息通知用户服务
 */
public interface PushMessageUserService {
    /**
     * 更新消息已读
     *
     * @param userId    用户id
     * @param messageId messageId
     */
    void updateMessageChecked(Long userId, Long messageId);
}
