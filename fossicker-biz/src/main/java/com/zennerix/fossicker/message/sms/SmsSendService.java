/*
 * Sends SMS and records each attempt. Verification codes go through sendSmsCode, which counts the
 * request against daily per-IP, per-device and per-phone limits in Redis. It then sends the code
 * through the platform chosen by codePlatform and caches it under the phone and template. Other
 * templates go through sendVariableSms, which picks a platform and fill style by template type.
 * Every actual send, successful or not, ends in record, which inserts an SmsBean row; requests
 * refused by validation, limits or a missing template are not recorded.
 */
package com.zennerix.fossicker.message.sms;

import com.zennerix.fossicker.message.config.MessageProperties;
import com.zennerix.fossicker.message.constant.MsgRedisKey;
import com.zennerix.fossicker.message.domain.MsgSmsMapper;
import com.zennerix.fossicker.message.entity.SmsBean;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.SendSmsCodeParam;
import com.zennerix.fossicker.message.sms.platform.AbstractSmsPlatform;
import com.zennerix.fossicker.message.sms.platform.ChuanglanSmsPlatform;
import com.zennerix.fossicker.message.sms.platform.DreamWebSmsPlatform;
import com.zennerix.fossicker.message.sms.platform.ISmsPlatform;
import com.zennerix.fossicker.message.sms.platform.SubmailSmsPlatform;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 短信发送服务：验证码短信（缓存验证码，按IP、设备、手机号限制每日次数）及各类模板短信
 */
@Service
public class SmsSendService {
    private static final Logger log = LoggerFactory.getLogger(SmsSendService.class);

    private static final int CODE_LENGTH = 6;

    private final MessageProperties messageProperties;
    private final RedisStringAdapter redisStringAdapter;
    private final MsgSmsMapper msgSmsMapper;
    private final SequenceCreater sequenceCreater;
    private final Map<String, ISmsPlatform> platformMap;
    private final ChuanglanSmsPlatform chuanglanSmsPlatform;
    private final DreamWebSmsPlatform dreamWebSmsPlatform;

    @Autowired
    public SmsSendService(MessageProperties messageProperties, RedisStringAdapter redisStringAdapter,
                          MsgSmsMapper msgSmsMapper, SequenceCreater sequenceCreater,
                          List<ISmsPlatform> platforms, ChuanglanSmsPlatform chuanglanSmsPlatform,
                          DreamWebSmsPlatform dreamWebSmsPlatform) {
        this.messageProperties = messageProperties;
        this.redisStringAdapter = redisStringAdapter;
        this.msgSmsMapper = msgSmsMapper;
        this.sequenceCreater = sequenceCreater;
        // Platforms are keyed by their name(); two platforms with the same name make toMap throw,
        // which fails construction.
        this.platformMap = platforms.stream().collect(Collectors.toMap(ISmsPlatform::name, Function.identity()));
        this.chuanglanSmsPlatform = chuanglanSmsPlatform;
        this.dreamWebSmsPlatform = dreamWebSmsPlatform;
    }

    /**
     * 发送验证码短信（不带请求信息，不做IP、设备限制）
     */
    public Message sendSmsCode(String phone, SmsTempEnum smsTemp) {
        // Builds a param carrying only the phone and template. With no IP or device set, the IP
        // and device counters are skipped.
        return sendSmsCode(SendSmsCodeParam.builder().phone(phone).smsTemp(smsTemp).build());
    }

    /**
     * 发送验证码短信：发送前计数并检查次数（被拒绝或发送失败时退回），生成验证码填入模板，发送成功后缓存验证码（有效期msg.valid-code-expired-second）
     */
    public Message sendSmsCode(SendSmsCodeParam param) {
        if (!Validater.checkPhone(param.getPhone())) {
            return Message.build(false, "手机号码格式不正确");
        }
        // Counting happens before checking, so the check sees this request. With a phone max of 5,
        // the fifth request of the day reads 5 and passes, and the sixth reads 6 and is refused
        // and rolled back.
        if (!param.isUnlimit()) {
            incrementLimit(param);
            Message limit = checkLimit(param);
            if (!limit.isSuccess()) {
                decrementLimit(param);
                return limit;
            }
        }

        // Six characters; every {} in the template is replaced with the same code.
        String code = RandomUtils.getRandomStr(CODE_LENGTH, false);
        String content = StringUtils.replace(param.getSmsTemp().getTemplate(), "{}", code);
        Message message = send(codePlatform(), param.getPhone(), param.getSmsTemp(), content, param.getIpAddr());
        if (message.isSuccess()) {
            // Keyed by phone and template name, so codes for different templates do not overwrite
            // each other; the expiry comes from validCodeExpiredSecond.
            KeyGenerator codeKey = MsgRedisKey.STR_TEMP_SMS_CODE.copy().appendKey(param.getPhone())
                    .appendKey(param.getSmsTemp().name());
            redisStringAdapter.set(codeKey, code, messageProperties.getValidCodeExpiredSecond());
        } else if (!param.isUnlimit()) {
            decrementLimit(param);
        }
        return message;
    }

    /**
     * 发送模板短信，参数按顺序填充模板：
     * 253参数模板的文本来自枚举（ARGUMENT_253）或配置msg.sms-temp（ARGUMENT_FROM_CONFIG_253），以{$var}占位；
     * 梦想网模板以%s占位；验证码模板以{}占位
     */
    public Message sendVariableSms(String phone, SmsTempEnum smsTemp, Object... args) {
        // A null template is caught here because the switch below would otherwise dereference it.
        if (!Validater.checkPhone(phone) || smsTemp == null) {
            return Message.build(false, "手机号码或短信模板不正确");
        }
        // The template type decides both the platform and the placeholder style.
        switch (smsTemp.getSmsType()) {
            case ARGUMENT_253:
                return sendVariable(phone, smsTemp, smsTemp.getTemplate(), args);
            case ARGUMENT_FROM_CONFIG_253:
                // For this type getTemplate is a key into the msg.sms-temp map, not the text
                // itself. A missing map or a blank entry fails without sending or recording.
                String text = messageProperties.getSmsTemp() == null ? null
                        : messageProperties.getSmsTemp().get(smsTemp.getTemplate());
                if (StringUtils.isBlank(text)) {
                    log.error("短信模板[{}]未配置：msg.sms-temp.{}", smsTemp, smsTemp.getTemplate());
                    return Message.build(false, "短信模板未配置");
                }
                return sendVariable(phone, smsTemp, text, args);
            case ARGUMENT_DREAM_WEB:
                // Always uses the dream web platform and fills the template with String.format, so
                // the args must match its %s slots.
                return send(dreamWebSmsPlatform, phone, smsTemp, String.format(smsTemp.getTemplate(), args), null);
            default:
                // The remaining types fill {} slots in order and send through the code platform.
                String content = MessageFormatter.arrayFormat(smsTemp.getTemplate(), args).getMessage();
                return send(codePlatform(), phone, smsTemp, content, null);
        }
    }

    /**
     * 验证码短信使用的平台：msg.actived-sms-platform，submail关闭时使用默认平台
     */
    private ISmsPlatform codePlatform() {
        // Submail is used only when submailSwitch is exactly TRUE; a null or false switch falls
        // back to the default name. An unknown name then falls back to the 253 bean, so this never
        // returns null.
        String name = messageProperties.getActivedSmsPlatform();
        if (SubmailSmsPlatform.NAME.equals(name) && !Boolean.TRUE.equals(messageProperties.getSubmailSwitch())) {
            name = ChuanglanSmsPlatform.NAME;
        }
        ISmsPlatform platform = platformMap.get(name);
        if (platform == null) {
            log.warn("短信平台[{}]不存在，使用默认平台", name);
            platform = chuanglanSmsPlatform;
        }
        return platform;
    }

    private Message sendVariable(String phone, SmsTempEnum smsTemp, String msg, Object[] args) {
        // The 253 platform fills the variables itself; the loop below only builds the text stored
        // in the record.
        Message message = chuanglanSmsPlatform.sendVariable(phone, msg, args);
        String content = msg;
        // Replaces one {$var} per arg, in order. For example, "code {$var}, {$var} min" with 123
        // and 5 gives "code 123, 5 min". Null args count as none.
        for (Object arg : args == null ? new Object[0] : args) {
            content = StringUtils.replaceOnce(content, "{$var}", String.valueOf(arg));
        }
        return record(chuanglanSmsPlatform, phone, smsTemp, content, null, message);
    }

    private Message send(ISmsPlatform platform, String phone, SmsTempEnum smsTemp, String content, String ipAddr) {
        return record(platform, phone, smsTemp, content, ipAddr, platform.send(phone, content));
    }

    /**
     * 记录发送结果
     */
    private Message record(ISmsPlatform platform, String phone, SmsTempEnum smsTemp, String content, String ipAddr,
                           Message message) {
        // A row is inserted for every send, whether it succeeded or not; ipAddr is null except for
        // code messages.
        SmsBean sms = new SmsBean();
        sms.setId(sequenceCreater.nextLongId());
        sms.setPhone(phone);
        sms.setSmsTemp(smsTemp.name());
        sms.setContent(content);
        sms.setPlatform(platform.name());
        sms.setSuccess(message.isSuccess());
        // Holds the raw platform reply or the exception text placed by AbstractSmsPlatform.result.
        sms.setResult(message.getParam(AbstractSmsPlatform.RESULT));
        sms.setIpAddr(ipAddr);
        sms.setCreateTime(new Date());
        msgSmsMapper.insert(sms);
        if (!message.isSuccess()) {
            log.warn("短信发送失败，手机号：[{}]，模板：[{}]，平台返回：[{}]", phone, smsTemp, sms.getResult());
        }
        return message;
    }

    /**
     * 当日次数检查（已计入本次）：IP、设备（msg.enable-device-limit开启时）、手机号
     */
    private Message checkLimit(SendSmsCodeParam param) {
        // The checks run IP, then device, then phone, and stop at the first counter above its
        // maximum. The IP and device checks use the same conditions as incrementLimit, so only
        // counters that were raised are read.
        if (StringUtils.isNotBlank(param.getIpAddr())
                && redisStringAdapter.getLong(ipKey(param)) > messageProperties.getIpAddrMaxTimes()) {
            log.warn("IP[{}]今日发送短信次数已达上限", param.getIpAddr());
            return Message.build(false, "请求过于频繁，请明天再试");
        }
        if (deviceLimited(param)
                && redisStringAdapter.getLong(deviceKey(param)) > messageProperties.getDeviceMaxTimes()) {
            log.warn("设备[{}]今日发送短信次数已达上限", param.getDevcId());
            return Message.build(false, "请求过于频繁，请明天再试");
        }
        if (redisStringAdapter.getLong(phoneKey(param)) > messageProperties.getPhoneMaxTimes()) {
            log.warn("手机号[{}]今日接收短信次数已达上限", param.getPhone());
            return Message.build(false, "该手机号今日获取验证码次数已达上限");
        }
        return Message.build();
    }

    private void incrementLimit(SendSmsCodeParam param) {
        // DateUtils.getCurSeconds() is passed as the expiry of each counter.
        Long ttl = DateUtils.getCurSeconds();
        if (StringUtils.isNotBlank(param.getIpAddr())) {
            redisStringAdapter.increment(ipKey(param), ttl);
        }
        if (deviceLimited(param)) {
            redisStringAdapter.increment(deviceKey(param), ttl);
        }
        // The phone counter is always raised, since the phone has already passed validation.
        redisStringAdapter.increment(phoneKey(param), ttl);
    }

    /**
     * 被拒绝或发送失败时退回本次计数
     */
    private void decrementLimit(SendSmsCodeParam param) {
        // Mirrors the conditions in incrementLimit so only counters that were raised are lowered.
        if (StringUtils.isNotBlank(param.getIpAddr())) {
            redisStringAdapter.decrement(ipKey(param));
        }
        if (deviceLimited(param)) {
            redisStringAdapter.decrement(deviceKey(param));
        }
        redisStringAdapter.decrement(phoneKey(param));
    }

    private boolean deviceLimited(SendSmsCodeParam param) {
        // Device limits apply only when enableDeviceLimit is exactly TRUE and a device ID was
        // sent.
        return Boolean.TRUE.equals(messageProperties.getEnableDeviceLimit()) && StringUtils.isNotBlank(param.getDevcId());
    }

    /**
     * Each counter key is a base key plus the IP, device ID or phone, so each value gets its own
     * daily count.
     */
    private KeyGenerator ipKey(SendSmsCodeParam param) {
        return MsgRedisKey.STR_IP_ADDR_MAX_SMS.copy().appendKey(param.getIpAddr());
    }

    private KeyGenerator deviceKey(SendSmsCodeParam param) {
        return MsgRedisKey.STR_DEVICE_ADDR_MAX_SMS.copy().appendKey(param.getDevcId());
    }

    private KeyGenerator phoneKey(SendSmsCodeParam param) {
        return MsgRedisKey.STR_MOBILE_MAX_SMS.copy().appendKey(param.getPhone());
    }
}
