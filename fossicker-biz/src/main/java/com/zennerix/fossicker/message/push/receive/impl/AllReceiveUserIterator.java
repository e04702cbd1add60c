/*
 * Pages through every user the mapper counts, using offset paging with PAGE_SIZE rows per page.
 */
package com.zennerix.fossicker.message.push.receive.impl;

import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.message.push.receive.IReceiveUserIterator;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 全部用户（有推送token的用户）分页迭代
 */
public class AllReceiveUserIterator extends AbstractReceiveUserIterator {

    private int total;

    private int startNum;

    /**
     * Returns a fresh iterator and ignores params. The total is read once here, so users added
     * later beyond it are not reached.
     */
    @Override
    public IReceiveUserIterator build(Map<String, Object> params) {
        AllReceiveUserIterator iterator = new AllReceiveUserIterator();
        iterator.setUserDeviceMapper(userDeviceMapper);
        iterator.total = userDeviceMapper.getAllUser();
        return iterator;
    }

    @Override
    public boolean hasNext() {
        return startNum < total;
    }

    @Override
    public Map<PlatformTypeEnum, List<UserDeviceBean>> next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        List<UserDeviceBean> users = userDeviceMapper.getAllUserByPage(startNum, PAGE_SIZE);
        // Offsets advance by a full page: a total of 1200 gives pages at 0, 500 and 1000, and then
        // 1500 ends the loop.
        startNum += PAGE_SIZE;
        return group(users);
    }
}
