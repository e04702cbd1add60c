/*
 * Routes each conversion event of an ad click (activation, login, payment, next-day retention) to
 * the callback registered for the click's platform. The constructor indexes each injected Callback
 * by its platform, skipping itself and those without a platform; lookups fall back to a default
 * callback when the click, its type, a matching enum name or a registration is missing.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.callback.DefaultCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 广告回调分发：根据点击记录的广告平台类型选择对应平台的回调，未找到时使用默认回调（不做处理）
 */
@Component
public class AdvertCallback implements Callback {

    private static final Logger log = LoggerFactory.getLogger(AdvertCallback.class);

    private final Map<ThridpartyAdvertEnum, Callback> callbackMap = new EnumMap<>(ThridpartyAdvertEnum.class);

    private final Callback defaultCallback = new DefaultCallback();

    public AdvertCallback(List<Callback> callbacks) {
        for (Callback callback : callbacks) {
            // Excluding this keeps the dispatcher from routing to itself; a later callback with
            // the same platform replaces an earlier one in the map.
            if (callback != this && callback.platform() != null) {
                callbackMap.put(callback.platform(), callback);
            }
        }
    }

    private Callback get(AdvertClickHistoryBean click) {
        if (null == click || null == click.getType()) {
            return defaultCallback;
        }
        ThridpartyAdvertEnum platform;
        try {
            // type must exactly equal an enum constant name, such as KUAISHOU_CLICK; anything else
            // is logged and gets the default callback.
            platform = ThridpartyAdvertEnum.valueOf(click.getType());
        } catch (IllegalArgumentException e) {
            log.error("未知的广告平台类型：{}", click.getType());
            return defaultCallback;
        }
        Callback callback = callbackMap.get(platform);
        if (null == callback) {
            log.debug("广告平台[{}]没有对应的回调", platform);
            return defaultCallback;
        }
        return callback;
    }

    @Override
    public void active(AdvertClickHistoryBean click) {
        get(click).active(click);
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
        get(click).login(click);
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        get(click).payment(click);
    }

    @Override
    public void nextDayLeft(AdvertClickHistoryBean click) {
        get(click).nextDayLeft(click);
    }
}
