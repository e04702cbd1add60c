package com.zennerix.fossicker.message.vo;

import com.zennerix.fossicker.message.enums.SmsTempEnum;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 短信消息
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Builder
public class SmsMessage {
    //短信模板类型
    private SmsTempEnum smsTemplate;
    //模板参数
    private Object[] args;
}
