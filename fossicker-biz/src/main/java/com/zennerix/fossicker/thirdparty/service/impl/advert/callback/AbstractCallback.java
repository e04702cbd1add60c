/*
 * Base for platform callbacks, giving subclasses the HTTP client, the click-history mapper and the
 * Redis hash adapter. Subclasses call modifyHistory after reporting an event to persist the click
 * record and mark that event as done for the device.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.component.httpclient.service.OKHttpService;
import com.zennerix.fossicker.thirdparty.constant.ThirdpartyRedisConfig;
import com.zennerix.fossicker.thirdparty.domain.AdvertClickHistoryMapper;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Callback;
import com.zennerix.fossicker.thirdparty.service.impl.advert.CallbackEventType;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 回调抽象类，封装公用方法
 *
 */
public abstract class AbstractCallback implements Callback {

    private static final Logger log = LoggerFactory.getLogger(AbstractCallback.class);

    @Resource
    OKHttpService okHttpService;
    @Resource
    AdvertClickHistoryMapper advertClickHistoryMapper;
    @Resource
    RedisHashMapAdapter redisHashMapAdapter;

    /**
     * 监控修改广告点击记录
     *
     * @param click 点击历史对象
     * @param type  监控类型
     */
    void modifyHistory(AdvertClickHistoryBean click, CallbackEventType type) {
        //修改点击记录
        advertClickHistoryMapper.updateByPrimaryKey(click);
        //记录回调事件
        KeyGenerator key = ThirdpartyRedisConfig.ADVERT_EVENT_CALLBACK_CACHE.copy().appendKey(click.getEquipmentId());
        // The hash key is per device (the equipment id appended to the callback cache key) and the
        // field is the enum name, e.g. PAYMENT, so each event type gets its own TRUE flag and a
        // repeat overwrites it.
        redisHashMapAdapter.put(key, type.name(), Boolean.TRUE);
        log.debug("设备[{}]完成事件[{}]触发", click.getEquipmentId(), type.name());
    }
}
