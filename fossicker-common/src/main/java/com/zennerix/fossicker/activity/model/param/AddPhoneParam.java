/*
 * One address-book contact sent by the client, given as a display name and a phone number.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "通讯录联系人")
@Data
public class AddPhoneParam {

    @ApiModelProperty("联系人姓名")
    private String name;

    @ApiModelProperty("手机号")
    private String phone;
}
