/*
 * Sends one text message to the sms.aspx-style gateway at the address in MessageProperties, and is
 * selected by the name unknow. send posts a form with action=send, the three account values, the
 * mobile number and the content. It then reads the XML reply by cutting out the text between the
 * returnstatus tags rather than parsing the document.
 */
package com.zennerix.fossicker.message.sms.platform;

import com.zennerix.fossicker.message.config.MessageProperties;
import com.zennerix.newidea.component.vo.Message;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * unknow短信平台（sms.aspx接口），地址及账号见msg.unknow-*，返回XML
 */
@Component
public class UnknowSmsPlatform extends AbstractSmsPlatform {

    public static final String NAME = "unknow";

    private final MessageProperties messageProperties;

    public UnknowSmsPlatform(MessageProperties messageProperties) {
        this.messageProperties = messageProperties;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public Message send(String phone, String content) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("action", "send");
        form.add("userid", messageProperties.getUnknowUserid());
        form.add("account", messageProperties.getUnknowAccount());
        form.add("password", messageProperties.getUnknowPassword());
        form.add("mobile", phone);
        form.add("content", content);
        try {
            String response = restTemplate.postForObject(messageProperties.getUnknowAdress(), form, String.class);
            // substringBetween returns null when the reply is null or either tag is missing, and
            // trim keeps that null, so the check below fails.
            String status = StringUtils.substringBetween(response, "<returnstatus>", "</returnstatus>");
            // Surrounding whitespace is ignored and case is not: <returnstatus> success
            // </returnstatus> passes, while any other status text fails.
            return result("Success".equalsIgnoreCase(StringUtils.trim(status)), response);
        } catch (Exception e) {
            log.error("unknow短信发送失败，手机号：{}", phone, e);
            return result(false, e.getMessage());
        }
    }
}
