package com.zennerix.fossicker.thirdparty.service.impl;

import com.zennerix.fossicker.activity.facade.Taoqi365ParseUrlFacadeService;
import com.zennerix.newidea.component.tools.StringUtils;
import org.springframework.stereotype.Service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 淘气365链接解析：在链接上追加用户手机号（mobile）和代理商id（agentId），没有手机号时链接不变
 */
@Service
public class Taoqi365ParseUrlFacadeServiceImpl implements Taoqi365ParseUrlFacadeService {

    @Override
    public String parseUrl(String url, String phone, String agentId) {
        if (StringUtils.isBlank(url) || StringUtils.isBlank(phone)) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        result.append(url.contains("?") ? "&" : "?").append("mobile=").append(encode(phone));
        if (StringUtils.isNotBlank(agentId)) {
            result.append("&agentId=").append(encode(agentId));
        }
        return result.toString();
    }

    private String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
