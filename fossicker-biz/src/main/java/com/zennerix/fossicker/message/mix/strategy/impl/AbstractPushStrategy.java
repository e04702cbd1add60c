/*
 * Gives every push strategy a lookup from notify type to its INotifyBuilder. Setter injection
 * fills it with all builder beans.
 */
package com.zennerix.fossicker.message.mix.strategy.impl;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.mix.notify.INotifyBuilder;
import com.zennerix.fossicker.message.mix.strategy.IPushStrategy;
import com.zennerix.fossicker.message.param.MixPushParam;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 推送策略公用部分：按通知类型取得通知构造器
 */
public abstract class AbstractPushStrategy implements IPushStrategy {

    /**
     * Using getClass gives the logger the name of the concrete strategy, not of this base class.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    private final Map<NotifyEnum, INotifyBuilder> builderMap = new EnumMap<>(NotifyEnum.class);

    @Autowired
    public void setNotifyBuilders(List<INotifyBuilder> builders) {
        // A later builder with the same type() replaces an earlier one. Notify types with no
        // builder stay absent, so getBuilder returns null for them.
        builders.forEach(builder -> builderMap.put(builder.type(), builder));
    }

    /**
     * 通知类型对应的构造器，没有时为null
     */
    protected INotifyBuilder getBuilder(MixPushParam param) {
        return builderMap.get(param.getNotifyType());
    }
}
