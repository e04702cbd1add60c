/*
 * Sends push notifications through Umeng, one request per device, and can log each outcome. push
 * loops over the receivers and calls singlePush for each one. singlePush builds an iOS or Android
 * unicast from the shared Umeng properties and hands it to a PushClient, which signs and posts it.
 * The reply becomes a Message whose RESULT param holds the raw response or the error text. When
 * the message payload carries a msgId, push then writes one PushUserBean per receiver holding that
 * text.
 */
package com.zennerix.fossicker.message.push.platform.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.message.config.UmengProperties;
import com.zennerix.fossicker.message.domain.PushUserMapper;
import com.zennerix.fossicker.message.entity.PushUserBean;
import com.zennerix.fossicker.message.entity.UserDeviceBean;
import com.zennerix.fossicker.message.push.platform.IPushPlatform;
import com.zennerix.fossicker.message.push.umeng.PushClient;
import com.zennerix.fossicker.message.push.umeng.UmengNotification;
import com.zennerix.fossicker.message.push.umeng.android.AndroidUnicast;
import com.zennerix.fossicker.message.push.umeng.ios.IOSUnicast;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 友盟推送：安卓、iOS各用各自应用的appkey，逐个设备单播
 */
@Component
public class UmengPushPlatform implements IPushPlatform {
    private static final Logger log = LoggerFactory.getLogger(UmengPushPlatform.class);

    /**
     * 推送结果在Message中的参数名
     */
    public static final String RESULT = "result";

    /**
     * Value of registerClient that selects the iOS builder; it is compared as a Byte.
     */
    private static final byte IOS = 2;

    private final UmengProperties umengProperties;
    private final PushUserMapper pushUserMapper;
    private final SequenceCreater sequenceCreater;
    /**
     * Created here rather than injected, so every instance has its own client.
     */
    private final PushClient pushClient = new PushClient();

    @Autowired
    public UmengPushPlatform(UmengProperties umengProperties, PushUserMapper pushUserMapper,
                             SequenceCreater sequenceCreater) {
        this.umengProperties = umengProperties;
        this.pushUserMapper = pushUserMapper;
        this.sequenceCreater = sequenceCreater;
    }

    /**
     * 逐个推送，消息带有msgId时记录每个用户的推送结果
     */
    @Override
    public void push(PushMessage message, List<UserDeviceBean> receives) {
        // Read once before the loop. A null payload or a null msgId means no result rows are
        // written, though every receiver is still pushed.
        Long msgId = message.getPayloadInfo() == null ? null : message.getPayloadInfo().getMsgId();
        for (UserDeviceBean receive : receives) {
            Message result = singlePush(message, receive);
            if (msgId == null) {
                continue;
            }
            // A row is written for failed pushes too; the result text tells them apart.
            PushUserBean pushUser = new PushUserBean();
            pushUser.setId(sequenceCreater.nextLongId());
            pushUser.setMessageId(msgId);
            pushUser.setUserId(receive.getUserId());
            pushUser.setPushTime(new Date());
            pushUser.setChecked((byte) 0);
            pushUser.setPlatform(getType().name());
            // Holds the raw Umeng response on a normal reply, or the exception message (possibly
            // the text "null") when singlePush caught an error.
            pushUser.setPushResult(result.getParam(RESULT));
            pushUser.setRegisterClient(receive.getRegisterClient());
            pushUserMapper.insert(pushUser);
        }
    }

    @Override
    public Message singlePush(PushMessage message, UserDeviceBean receive) {
        try {
            // Byte.equals is false for null or any other value, so every receiver whose
            // registerClient is not 2 is sent the Android form.
            UmengNotification notification = Byte.valueOf(IOS).equals(receive.getRegisterClient())
                    ? buildIos(message, receive) : buildAndroid(message, receive);
            // Set after building because it goes in the root node for either platform.
            notification.setProductionMode(umengProperties.getProductionMode());
            String response = pushClient.send(notification, umengProperties.getUrl());
            JSONObject json = JSON.parseObject(response);
            // Success needs a JSON reply whose ret field is exactly SUCCESS; an empty reply parses
            // to null and counts as a failure.
            boolean success = json != null && "SUCCESS".equals(json.getString("ret"));
            if (!success) {
                log.warn("友盟推送失败，用户：[{}]，返回：[{}]", receive.getUserId(), response);
            }
            return Message.build(success).addParam(RESULT, response);
        } catch (Exception e) {
            log.error("友盟推送失败，用户：[{}]", receive.getUserId(), e);
            // String.valueOf keeps the RESULT param non-null when the exception has no message.
            return Message.build(false, e.getMessage()).addParam(RESULT, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public PlatformTypeEnum getType() {
        return PlatformTypeEnum.UMENG;
    }

    /**
     * Android unicast, signed with the Android app key and master secret.
     */
    private UmengNotification buildAndroid(PushMessage message, UserDeviceBean receive) throws Exception {
        AndroidUnicast unicast = new AndroidUnicast();
        unicast.setPredefinedKeyValue("appkey", umengProperties.getAndroidAppKey());
        unicast.setAppMasterSecret(umengProperties.getAndroidMasterSecret());
        unicast.setDeviceToken(receive.getPushToken());
        unicast.setPredefinedKeyValue("display_type", "notification");
        unicast.setBody(message.getTitle(), message.getTitle(), message.getContent());
        // Without a payload, a tap opens the app. With a payload, the tap uses go_custom and the
        // payload JSON is attached as custom.
        if (message.getPayloadInfo() == null) {
            unicast.setPredefinedKeyValue("after_open", "go_app");
        } else {
            unicast.setPredefinedKeyValue("after_open", "go_custom");
            // Parsed back into a JSONObject so it nests as an object in the request body instead
            // of as a quoted string.
            unicast.setPredefinedKeyValue("custom", JSON.parseObject(message.getPayloadInfo().toJsonString()));
        }
        return unicast;
    }

    /**
     * iOS unicast: the title and content become the aps alert, the sound is default, and any
     * payload is added under payload beside aps.
     */
    private UmengNotification buildIos(PushMessage message, UserDeviceBean receive) throws Exception {
        IOSUnicast unicast = new IOSUnicast();
        unicast.setPredefinedKeyValue("appkey", umengProperties.getIosAppKey());
        unicast.setAppMasterSecret(umengProperties.getIosMasterSecret());
        unicast.setDeviceToken(receive.getPushToken());
        unicast.setAlert(message.getTitle(), message.getContent());
        unicast.setPredefinedKeyValue("sound", "default");
        if (message.getPayloadInfo() != null) {
            unicast.setCustomizedField("payload", JSON.parseObject(message.getPayloadInfo().toJsonString()));
        }
        return unicast;
    }
}
