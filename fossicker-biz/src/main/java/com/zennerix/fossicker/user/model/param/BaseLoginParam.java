/*
 * Holds the common inputs for login and registration: client device details, inviter and relation
 * IDs, client language and the required registration channel, with accessors and superclass-aware
 * equality generated by Lombok.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "登录基础通用参数")
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseLoginParam extends BasicParam {

    @ApiModelProperty(value = "(已废弃)当前用户操作系统版本，非APP则返回浏览器版本")
    @Deprecated
    private String osVersion;

    @ApiModelProperty(value = "(已废弃)手机型号，非APP则返回浏览器型号")
    @Deprecated
    private String phoneModel;

    @ApiModelProperty("(已废弃)用户设备ID，上报设备信息后获得，非app选填")
    @Deprecated
    private String equipment;

    @ApiModelProperty("邀请当前用户注册的用户ID，选填")
    private Long inviteUserId;

    @ApiModelProperty("邀请当前用户注册的用户vip状态，选填")
    private Long inviteVipStatus;

    @ApiModelProperty("用户注册途径如与某种业务关联，反馈该业务的ID，选填")
    private Long relationId;

    @ApiModelProperty("用户客户端使用语言种类，可选参数")
    private String language;

    @ApiModelProperty(value = "用户注册渠道，详见文档库中的数据字典定义", required = true)
    private String regChannel;

    /**
     * Hidden from the generated API docs, as is unActivity below, so clients do not see these two
     * fields.
     */
    @ApiModelProperty(value = "当前请求IP", hidden = true)
    private String currentRequestIp;

    /**
     * Starts as Boolean.FALSE, so it stays non-null unless a setter passes null.
     */
    @ApiModelProperty(value = "是否创建一个待激活用户。外站创建用户的逻辑，第一次app登录时才真正登录且激活", hidden = true)
    private Boolean unActivity = Boolean.FALSE;

    @ApiModelProperty("静默用户ID，通过1-04-2接口获取，可选参数")
    private Long userId;
}
