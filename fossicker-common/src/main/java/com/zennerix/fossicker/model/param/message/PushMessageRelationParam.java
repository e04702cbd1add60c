/*
 * Holds the filters for counting users reached by a pushed message: the message id, whether the
 * app was opened, the platform and the registering client, each read and written through plain
 * getters and setters.
 */
package com.zennerix.fossicker.model.param.message;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "推送人数相关统计参数")
public class PushMessageRelationParam {

    @ApiModelProperty("消息id")
    private Long messageId;

    /**
     * 0 means the app was not opened and 1 that it was; being a boxed Byte, it may also be null.
     */
    @ApiModelProperty("是否打开APP 0:否 1：是")
    private Byte checked;

    @ApiModelProperty("平台")
    private String platform;

    /**
     * A numeric code, 1 for Android and 2 for iOS, unlike the free-text platform above.
     */
    @ApiModelProperty("客户端 1: android 2:ios")
    private Byte registerClient;

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Byte getChecked() {
        return checked;
    }

    public void setChecked(Byte checked) {
        this.checked = checked;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Byte getRegisterClient() {
        return registerClient;
    }

    public void setRegisterClient(Byte registerClient) {
        this.registerClient = registerClient;
    }
}
