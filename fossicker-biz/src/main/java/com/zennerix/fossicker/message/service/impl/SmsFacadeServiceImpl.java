/*
 * Facade over SMS codes. getCode and rmCode read and delete the cached code in Redis, while
 * sendSmsCode and sendSms hand off to SmsSendService. The code key is the temporary SMS code key
 * with the phone and the template name appended, so one phone holds a separate code for each
 * template.
 */
package com.zennerix.fossicker.message.service.impl;

import com.zennerix.fossicker.message.constant.MsgRedisKey;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.message.param.SendSmsCodeParam;
import com.zennerix.fossicker.message.sms.SmsSendService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.base.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息短信处理类
 */
@Service
public class SmsFacadeServiceImpl implements SmsFacadeService {

    private static final Logger log = LoggerFactory.getLogger(SmsFacadeServiceImpl.class);

    private final RedisStringAdapter redisStringAdapter;

    private final SmsSendService smsSendService;

    @Autowired
    public SmsFacadeServiceImpl(RedisStringAdapter redisStringAdapter, SmsSendService smsSendService) {
        this.redisStringAdapter = redisStringAdapter;
        this.smsSendService = smsSendService;
    }

    public String getCode(String phone, SmsTempEnum smsType) {
        // smsType must be non-null because its name() is part of the key; phone is not checked.
        Preconditions.checkArgument(smsType != null);
        // Appends go to a copy() of the shared key, phone first and then the template name. rmCode
        // builds the key the same way, so both must keep this order.
        KeyGenerator key = MsgRedisKey.STR_TEMP_SMS_CODE.copy().appendKey(phone).appendKey(smsType.name());
        return redisStringAdapter.get(key, String.class);
    }

    public void rmCode(String phone, SmsTempEnum smsType) {
        Preconditions.checkArgument(smsType != null);
        KeyGenerator key = MsgRedisKey.STR_TEMP_SMS_CODE.copy().appendKey(phone).appendKey(smsType.name());
        redisStringAdapter.remove(key);
    }

    /**
     * Only packs phone, template and caller IP into SendSmsCodeParam; everything else is left to
     * SmsSendService.
     */
    public Message sendSmsCode(String phone, SmsTempEnum smsType, String ip) {
        return smsSendService.sendSmsCode(SendSmsCodeParam.builder()
                .phone(phone)
                .smsTemp(smsType)
                .ipAddr(ip)
                .build());
    }

    /**
     * args are passed on as the template's variables; nothing here checks their count against the
     * template.
     */
    public Message sendSms(String phone, SmsTempEnum smsType, Object... args) {
        return smsSendService.sendVariableSms(phone, smsType, args);
    }
}
