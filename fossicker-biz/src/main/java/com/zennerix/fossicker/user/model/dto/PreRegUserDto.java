/*
 * Pre-registration response holding two nullable ids; Lombok generates accessors and both
 * constructors, with the all-args one taking tempUserId then userId in field order.
 */
package com.zennerix.fossicker.user.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(description = "前置注册返回结果")
public class PreRegUserDto {

    @ApiModelProperty(value = "如微信授权信息不存在真实用户，创建临时用户ID。此ID需要存储在浏览器中")
    private Long tempUserId;

    @ApiModelProperty(value = "浏览器本地存储的历史授权过的用户ID，如果不存在微信授权信息必须提供，可能为空")
    private Long userId;

}
