package com.zennerix.fossicker.message.sms.platform;

import com.zennerix.newidea.component.vo.Message;

/**
 * 短信平台
 */
public interface ISmsPlatform {

    /**
     * 平台名称，与配置msg.actived-sms-platform的取值对应
     *
     * @return 平台名称
     */
    String name();

    /**
     * 发送一条文本短信
     *
     * @param phone   手机号
     * @param content 短信内容
     * @return 是否成功，平台的返回在参数RESULT中
     */
    Message send(String phone, String content);
}
