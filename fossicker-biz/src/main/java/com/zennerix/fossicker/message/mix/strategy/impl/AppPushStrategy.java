/*
 * Delivers a notification as an app push. It first checks the user's token and notify setting,
 * then has the INotifyBuilder build the PushMessage. It then loads the user's device record and
 * hands both to the IPushPlatform that matches the device's platform name. Each early exit returns
 * a failed Message, so MixPushDispatcher can try the next channel.
 */
package com.zennerix.fossicker.message.mix.strategy.impl;

import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.message.domain.UserDeviceMapper;
import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.mix.notify.INotifyBuilder;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.push.platform.IPushPlatform;
import com.zennerix.fossicker.message.vo.UserPushInfo;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.vo.Message;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * APP推送：用户有推送token且未关闭通知时，通过其推送平台推送
 */
@Component
public class AppPushStrategy extends AbstractPushStrategy {

    private final Map<PlatformTypeEnum, IPushPlatform> platformMap;

    private final UserDeviceMapper userDeviceMapper;

    @Autowired
    public AppPushStrategy(List<IPushPlatform> platforms, UserDeviceMapper userDeviceMapper) {
        // toMap throws IllegalStateException at startup if two platform beans report the same
        // type.
        this.platformMap = platforms.stream().collect(Collectors.toMap(IPushPlatform::getType, Function.identity()));
        this.userDeviceMapper = userDeviceMapper;
    }

    @Override
    public PushStrategyEnum type() {
        return PushStrategyEnum.APP;
    }

    @Override
    public Message push(MixPushParam param) {
        // Relies on MixPushDispatcher having loaded this info beforehand, because it is read here
        // without a null check.
        UserPushInfo userPushInfo = param.getUserPushInfo();
        // A null enableNotify counts as enabled; only an explicit false blocks the push.
        if (StringUtils.isBlank(userPushInfo.getPushToken()) || Boolean.FALSE.equals(userPushInfo.getEnableNotify())) {
            return Message.build(false, "用户无法接收APP推送");
        }
        INotifyBuilder builder = getBuilder(param);
        PushMessage message = builder == null ? null : builder.buildPushMsg(param);
        if (message == null) {
            return Message.build(false, "该通知没有APP推送内容");
        }
        // Only the first device row is used, even when the query returns several rows for this
        // user.
        List<UserDeviceBean> devices = userDeviceMapper.queryUserList(Collections.singletonList(param.getUserId()));
        if (devices.isEmpty()) {
            return Message.build(false, "用户无推送设备");
        }
        UserDeviceBean device = devices.get(0);
        // A null or unknown pushPlatform name gives no enum constant and so no platform, which
        // leads to the failure below.
        IPushPlatform platform = platformMap.get(EnumUtils.getEnum(PlatformTypeEnum.class, device.getPushPlatform()));
        if (platform == null) {
            return Message.build(false, "推送平台未接入：" + device.getPushPlatform());
        }
        return platform.singlePush(message, device);
    }
}
