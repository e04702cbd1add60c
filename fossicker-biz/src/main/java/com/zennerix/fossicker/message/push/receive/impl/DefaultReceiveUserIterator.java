/*
 * Pages through a list of user IDs supplied by the caller, looking up the devices for each slice
 * of up to PAGE_SIZE IDs.
 */
package com.zennerix.fossicker.message.push.receive.impl;

import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.message.push.receive.IReceiveUserIterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 指定用户迭代，参数USER_IDS为用户ID列表
 */
public class DefaultReceiveUserIterator extends AbstractReceiveUserIterator {

    public static final String USER_IDS = "userIds";

    private List<Long> userIds;

    private int startNum;

    @Override
    @SuppressWarnings("unchecked")
    public IReceiveUserIterator build(Map<String, Object> params) {
        DefaultReceiveUserIterator iterator = new DefaultReceiveUserIterator();
        iterator.setUserDeviceMapper(userDeviceMapper);
        Object userIds = params.get(USER_IDS);
        // Copies the list so later changes by the caller cannot shift the pages, and a missing
        // entry gives an empty iterator. The cast is unchecked, so wrong element types only fail
        // when the IDs are used.
        iterator.userIds = userIds == null ? new ArrayList<>() : new ArrayList<>((List<Long>) userIds);
        return iterator;
    }

    @Override
    public boolean hasNext() {
        return startNum < userIds.size();
    }

    @Override
    public Map<PlatformTypeEnum, List<UserDeviceBean>> next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // For 1200 IDs the slices are [0,500), [500,1000) and [1000,1200); min keeps the last
        // slice inside the list. The lookup may return fewer users than IDs.
        List<Long> page = userIds.subList(startNum, Math.min(startNum + PAGE_SIZE, userIds.size()));
        startNum += PAGE_SIZE;
        return group(userDeviceMapper.queryUserList(page));
    }
}
