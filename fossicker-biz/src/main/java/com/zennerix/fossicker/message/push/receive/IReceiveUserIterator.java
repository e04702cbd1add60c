package com.zennerix.fossicker.message.push.receive;

import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.message.domain.UserDeviceMapper;
import com.zennerix.fossicker.message.entity.UserDeviceBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 接收消息人员迭代器
 */
public interface IReceiveUserIterator extends Iterator<Map<PlatformTypeEnum, List<UserDeviceBean>>> {
    /**
     * 按需构造迭代器
     *
     * @param params 参数
     * @return 迭代器
     */
    IReceiveUserIterator build(Map<String, Object> params);

    /**
     * set mapper.
     *
     * @param userDeviceMapper mapper
     * @return it
     */
    IReceiveUserIterator setUserDeviceMapper(UserDeviceMapper userDeviceMapper);
}
