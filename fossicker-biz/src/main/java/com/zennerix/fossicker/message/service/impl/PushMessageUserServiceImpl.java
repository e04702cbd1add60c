/*
 * Marks a pushed message as read for a user by passing the user id and message id straight to
 * PushUserMapper, with no checks of its own.
 */
package com.zennerix.fossicker.message.service.impl;

import com.zennerix.fossicker.message.domain.PushUserMapper;
import com.zennerix.fossicker.message.service.PushMessageUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息接收用户服务
 */
@Service
public class PushMessageUserServiceImpl implements PushMessageUserService {

    private final PushUserMapper pushUserMapper;

    @Autowired
    public PushMessageUserServiceImpl(PushUserMapper pushUserMapper) {
        this.pushUserMapper = pushUserMapper;
    }

    @Override
    public void updateMessageChecked(Long userId, Long messageId) {
        // Null ids are not checked here; they go to the mapper unchanged.
        pushUserMapper.updateMessageChecked(userId, messageId);
    }
}
