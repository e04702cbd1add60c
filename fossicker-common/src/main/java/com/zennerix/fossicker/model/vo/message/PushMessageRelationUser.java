/*
 * Carries one push-record row that links a message to a user, with when it was pushed, whether and
 * when it was received, and the platform, result and client of that push. It is a plain mutable
 * bean: each field has a getter and setter that read or write it directly with no validation, and
 * all fields are wrapper or reference types, so any of them may be null.
 */
package com.zennerix.fossicker.model.vo.message;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(description = "消息推送记录表")
public class PushMessageRelationUser {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("消息id")
    private Long messageId;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("推送时间")
    private Date pushTime;

    /**
     * The received flag is a nullable Byte. Its allowed values are not fixed or checked here.
     */
    @ApiModelProperty("是否收到")
    private Byte checked;

    @ApiModelProperty("收到时间")
    private Date checkedTime;

    @ApiModelProperty("推送平台")
    private String platform;

    @ApiModelProperty("推送结果")
    private String pushResult;

    /**
     * The client kind is a raw nullable Byte, unlike platform, which is free text.
     */
    @ApiModelProperty("推送客户端")
    private Byte registerClient;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this record.
     */
    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public Byte getChecked() {
        return checked;
    }

    public void setChecked(Byte checked) {
        this.checked = checked;
    }

    public Date getCheckedTime() {
        return checkedTime;
    }

    public void setCheckedTime(Date checkedTime) {
        this.checkedTime = checkedTime;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPushResult() {
        return pushResult;
    }

    public void setPushResult(String pushResult) {
        this.pushResult = pushResult;
    }

    public Byte getRegisterClient() {
        return registerClient;
    }

    public void setRegisterClient(Byte registerClient) {
        this.registerClient = registerClient;
    }

}
