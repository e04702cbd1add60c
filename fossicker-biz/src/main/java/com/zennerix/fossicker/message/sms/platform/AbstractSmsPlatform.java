/*
 * Shared base for SMS platforms: a logger per subclass, a RestTemplate, and result, which wraps
 * the success flag with a fixed message and the raw reply under RESULT.
 */
package com.zennerix.fossicker.message.sms.platform;

import com.zennerix.newidea.component.vo.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

/**
 * 短信平台公用部分：HTTP调用及结果封装
 */
public abstract class AbstractSmsPlatform implements ISmsPlatform {

    /**
     * 平台返回内容在Message中的参数名
     */
    public static final String RESULT = "result";

    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final RestTemplate restTemplate = new RestTemplate();

    /**
     * Callers read the reply back through RESULT, as SmsSendService.record does.
     */
    protected Message result(boolean success, String response) {
        return Message.build(success, success ? "发送成功" : "短信发送失败").addParam(RESULT, response);
    }
}
