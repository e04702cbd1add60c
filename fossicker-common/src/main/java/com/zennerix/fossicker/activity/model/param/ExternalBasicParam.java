/*
 * Base for requests from outside partners: each subclass inherits the sign field and signValid,
 * which compares that field with a value SignUtils computes from this object, the key name and the
 * configured app secret.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.activity.config.ExternalAdvertConfig;
import com.zennerix.fossicker.activity.utils.SignUtils;
import com.zennerix.newidea.component.tools.SpringContextHolder;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.UnsupportedEncodingException;

/**
 * 外部合作方请求的公共参数：签名
 */
@Data
public class ExternalBasicParam {

    /**
     * The secret takes part in the sort under this name.
     */
    public static final String KEY_NAME = "key";

    @ApiModelProperty(value = "签名：除sign外的非空参数值连同 key=应用密钥 按参数名升序拼接（只拼值）后的MD5", required = true)
    private String sign;

    /**
     * 校验签名（密钥为 activity.config.external.app-secret）
     */
    public boolean signValid() throws UnsupportedEncodingException {
        // The secret is fetched from the Spring context through SpringContextHolder on every call,
        // so the check needs the application context to be running.
        String appSecret = SpringContextHolder.getBean(ExternalAdvertConfig.class).getAppSecret();
        // A null sign returns false before any signing work; otherwise letter case is ignored, so
        // an upper- or lower-case digest both match.
        return sign != null && sign.equalsIgnoreCase(SignUtils.bxmSign(this, KEY_NAME, appSecret));
    }
}
