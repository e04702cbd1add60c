/*
 * Delivers one notification to one user by trying the channels listed in MixPushParam, in that
 * order. Each channel uses the IPushStrategy bean registered for its type, and the loop stops at
 * the first Message that reports success. The user's push info is loaded at most once here and
 * stored on the param, where every strategy reads it.
 */
package com.zennerix.fossicker.message.mix;

import com.zennerix.fossicker.message.domain.UserDeviceMapper;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.mix.strategy.IPushStrategy;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.newidea.component.vo.Message;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 混合推送：按参数中的策略顺序逐个尝试，有一个成功即停止
 */
@Component
public class MixPushDispatcher {
    private static final Logger log = LoggerFactory.getLogger(MixPushDispatcher.class);

    private final Map<PushStrategyEnum, IPushStrategy> strategyMap = new EnumMap<>(PushStrategyEnum.class);

    private final UserDeviceMapper userDeviceMapper;

    @Autowired
    public MixPushDispatcher(List<IPushStrategy> strategies, UserDeviceMapper userDeviceMapper) {
        // Keyed by each strategy's type(). If two beans return the same type, the later one in the
        // list replaces the earlier.
        strategies.forEach(strategy -> strategyMap.put(strategy.type(), strategy));
        this.userDeviceMapper = userDeviceMapper;
    }

    public void push(MixPushParam param) {
        // 未提前加载时读取用户的推送信息
        if (param.getUserPushInfo() == null) {
            // Writing the loaded info back onto the param lets every strategy below use it without
            // another lookup.
            param.setUserPushInfo(userDeviceMapper.loadUserInfo(param.getUserId()));
        }
        // This second check covers a lookup that returns null. The app and SMS strategies
        // dereference this info without checking it.
        if (param.getUserPushInfo() == null) {
            log.warn("用户[{}]不存在，通知[{}]不推送", param.getUserId(), param.getNotifyType());
            return;
        }
        for (PushStrategyEnum type : param.getStrategyList()) {
            IPushStrategy strategy = strategyMap.get(type);
            if (strategy == null) {
                log.warn("推送方式[{}]未启用，用户[{}]通知[{}]", type, param.getUserId(), param.getNotifyType());
                continue;
            }
            Message message = strategy.push(param);
            if (message.isSuccess()) {
                log.info("用户[{}]通知[{}]通过[{}]推送成功", param.getUserId(), param.getNotifyType(), type);
                return;
            }
            // A failed channel is logged and the next one is tried. If every channel fails, or the
            // list names only unregistered types, the method returns with no further record.
            log.info("用户[{}]通知[{}]通过[{}]推送未成功：{}", param.getUserId(), param.getNotifyType(), type,
                    message.getLastMessage());
        }
    }
}
