/*
 * Log entry for one SMS send attempt: target phone, template name, text, the platform used, a
 * success flag, the platform's raw reply, the requesting IP and the time.
 */
package com.zennerix.fossicker.message.entity;

import java.util.Date;

import lombok.Data;

/**
 * 短信发送记录
 */
@Data
public class SmsBean {

    private Long id;

    /**
     * 接收手机号
     */
    private String phone;

    /**
     * 短信模板，SmsTempEnum的名称
     */
    private String smsTemp;

    /**
     * 短信内容
     */
    private String content;

    /**
     * 发送的短信平台
     */
    private String platform;

    /**
     * 是否发送成功
     */
    private Boolean success;

    /**
     * 短信平台的返回
     */
    private String result;

    /**
     * 请求的IP地址
     */
    private String ipAddr;

    private Date createTime;
}
