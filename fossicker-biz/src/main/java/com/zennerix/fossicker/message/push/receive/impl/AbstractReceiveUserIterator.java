/*
 * Base for iterators that hand out receivers one page at a time, with each page split by push
 * platform. Subclasses get the mapper through the fluent setter, fetch pages of up to PAGE_SIZE
 * users, and pass them to group.
 */
package com.zennerix.fossicker.message.push.receive.impl;

import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.message.domain.UserDeviceMapper;
import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.message.push.receive.IReceiveUserIterator;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接收人员迭代器：每次取一页用户，按推送平台分组
 */
public abstract class AbstractReceiveUserIterator implements IReceiveUserIterator {
    private static final Logger log = LoggerFactory.getLogger(AbstractReceiveUserIterator.class);

    /**
     * 每页人数
     */
    protected static final int PAGE_SIZE = 500;

    /**
     * Must be set before build is called on the prototype, because build copies it into the new
     * iterator.
     */
    protected UserDeviceMapper userDeviceMapper;

    @Override
    public IReceiveUserIterator setUserDeviceMapper(UserDeviceMapper userDeviceMapper) {
        this.userDeviceMapper = userDeviceMapper;
        return this;
    }

    /**
     * 按推送平台分组，平台未知的用户不推送
     */
    protected Map<PlatformTypeEnum, List<UserDeviceBean>> group(List<UserDeviceBean> users) {
        // EnumMap keeps its keys in enum declaration order, and each list keeps the input order of
        // its users.
        Map<PlatformTypeEnum, List<UserDeviceBean>> result = new EnumMap<>(PlatformTypeEnum.class);
        for (UserDeviceBean user : users) {
            // getEnum returns null for a null or unmatched name, so those users are logged and
            // dropped and never reach any platform.
            PlatformTypeEnum platform = EnumUtils.getEnum(PlatformTypeEnum.class, user.getPushPlatform());
            if (platform == null) {
                log.warn("用户[{}]的推送平台[{}]未知，不推送", user.getUserId(), user.getPushPlatform());
                continue;
            }
            result.computeIfAbsent(platform, k -> new ArrayList<>()).add(user);
        }
        return result;
    }
}
