/*
 * Issues a partner H5 link carrying a hashed phone number, and later swaps that hash for a
 * short-lived authorization code. getXiaojuLink hashes phone plus secret, stores hash to phone in
 * Redis for one day and appends source and hash to the H5 URL; getOauthcode looks the phone up by
 * hash and stores a random code to phone entry for five minutes. The link call must come first,
 * since the code call fails for any hash that was never stored or has expired.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.zennerix.fossicker.thirdparty.config.XiaojuProperties;
import com.zennerix.fossicker.thirdparty.model.dto.XiaojuAuthDTO;
import com.zennerix.fossicker.thirdparty.model.dto.XiaojuLinkDTO;
import com.zennerix.fossicker.thirdparty.model.param.XiaojuAuthParam;
import com.zennerix.fossicker.thirdparty.service.XiaojuService;
import com.zennerix.fossicker.util.MD5Sign;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.UUID;

/**
 * 小桔加油：
 * 1. 用户获取加油链接时，将手机号加密后带入小桔H5地址，并记录加密手机号对应的手机号；
 * 2. 小桔凭加密手机号获取授权码，授权码对应用户手机号，短时有效。
 */
@Service
public class XiaojuServiceImpl implements XiaojuService {

    private static final Logger log = LoggerFactory.getLogger(XiaojuServiceImpl.class);

    /**
     * 加密手机号有效期：1天
     */
    private static final long PHONE_EXPIRE_SECONDS = 60 * 60 * 24L;

    /**
     * 授权码有效期：5分钟
     */
    private static final long OAUTH_CODE_EXPIRE_SECONDS = 60 * 5L;

    /**
     * 加密手机号对应的手机号
     */
    private static final KeyGenerator XIAOJU_PHONE = DefaultKeyGenerator.build("thirdparty", "xiaoju", "phone");

    /**
     * 授权码对应的手机号
     */
    private static final KeyGenerator XIAOJU_OAUTH_CODE = DefaultKeyGenerator.build("thirdparty", "xiaoju", "oauth_code");

    @Autowired
    private XiaojuProperties xiaojuProperties;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Override
    public Message getXiaojuLink(XiaojuAuthParam xiaojuAuthParam) {
        // A null param and a blank phone both return a failure message instead of throwing.
        if (null == xiaojuAuthParam || StringUtils.isBlank(xiaojuAuthParam.getPhone())) {
            return Message.build(false, "手机号不能为空");
        }
        String phone = xiaojuAuthParam.getPhone();
        // The same phone and secret always give the same hash, so repeat calls rewrite one key and
        // renew its one-day expiry.
        String encryptPhone = MD5Sign.md5(phone + xiaojuProperties.getSecret());
        redisStringAdapter.set(XIAOJU_PHONE.copy().appendKey(encryptPhone), phone, PHONE_EXPIRE_SECONDS);
        // Uses & when the H5 URL already has a query, so ...?a=1 becomes ...?a=1&source=..., and
        // uses ? otherwise.
        String link = xiaojuProperties.getH5Url() + (xiaojuProperties.getH5Url().contains("?") ? "&" : "?")
                + "source=" + xiaojuProperties.getSource() + "&encryptPhone=" + encryptPhone;
        log.debug("手机号[{}]获取小桔链接：{}", phone, link);
        return Message.build(true).addParam("xiaojuLinkDTO", new XiaojuLinkDTO(link));
    }

    @Override
    public Message getOauthcode(String encryptPhone) {
        if (StringUtils.isBlank(encryptPhone)) {
            return Message.build(false, "加密手机号不能为空");
        }
        String phone = redisStringAdapter.getString(XIAOJU_PHONE.copy().appendKey(encryptPhone));
        if (StringUtils.isBlank(phone)) {
            log.warn("加密手机号[{}]不存在或已过期", encryptPhone);
            return Message.build(false, "加密手机号不存在或已过期");
        }
        // A UUID without dashes gives a 32-character hex code; each call adds a new code, even for
        // the same hash.
        String oauthCode = UUID.randomUUID().toString().replace("-", "");
        redisStringAdapter.set(XIAOJU_OAUTH_CODE.copy().appendKey(oauthCode), phone, OAUTH_CODE_EXPIRE_SECONDS);
        return Message.build(true).addParam("xiaojuAuthDTO", new XiaojuAuthDTO(oauthCode));
    }
}
