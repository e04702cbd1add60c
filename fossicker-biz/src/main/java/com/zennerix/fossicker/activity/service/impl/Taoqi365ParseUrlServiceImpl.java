/*
 * Rewrites an activity link by setting its mobile and agentId query parameters from the caller's
 * values. Blank values are skipped, and a blank or null link is returned unchanged.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.facade.Taoqi365ParseUrlFacadeService;
import com.zennerix.fossicker.activity.service.Taoqi365ParseUrlService;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 淘气365链接改写：在活动链接上带上用户手机号和渠道（代理）标识，链接为空时原样返回
 */
@Slf4j
@Service
public class Taoqi365ParseUrlServiceImpl implements Taoqi365ParseUrlService, Taoqi365ParseUrlFacadeService {

    @Override
    public String parseUrl(String content, String mobile, String secret) {
        if (StringUtils.isBlank(content)) {
            return content;
        }
        UriComponentsBuilder builder = UriComponentsBuilder.fromUriString(content);
        if (StringUtils.isNotBlank(mobile)) {
            // replaceQueryParam drops any values the link already has for that name. A link
            // carrying mobile=1, called with mobile 2, ends with only mobile=2.
            builder.replaceQueryParam("mobile", mobile);
        }
        if (StringUtils.isNotBlank(secret)) {
            builder.replaceQueryParam("agentId", secret);
        }
        // The rewritten link is logged at debug level next to the input, so both appear together
        // in the log.
        String url = builder.build().toUriString();
        log.debug("淘气365链接改写：{} -> {}", content, url);
        return url;
    }
}
