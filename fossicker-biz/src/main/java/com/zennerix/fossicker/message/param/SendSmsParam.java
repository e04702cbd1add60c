/*
 * Request to send one templated SMS, made of a phone number, an SmsTempEnum template and a list of
 * arguments. The number of arguments should match that template's placeholders.
 */
package com.zennerix.fossicker.message.param;

import com.zennerix.fossicker.message.enums.SmsTempEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 发送短信参数
 */
@ApiModel(description = "发送短信参数")
@Data
public class SendSmsParam {

    @ApiModelProperty(value = "接收短信的手机号码", required = true)
    private String phone;

    @ApiModelProperty(value = "短信模板", required = true)
    private SmsTempEnum smsType;

    @ApiModelProperty("短信模板参数，按顺序填充")
    private List<Object> args;
}
