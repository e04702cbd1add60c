/*
 * Holds the inputs for a WeChat pre-registration made outside WeChat. Lombok generates the
 * accessors, and its equals and hashCode also compare BasicParam's fields.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "站外微信前置注册参数")
@Data
@EqualsAndHashCode(callSuper = true)
public class PreWechatRegisterParam extends BasicParam {

    /**
     * Its description says code is skipped when userId is present, and userId is required when no
     * WeChat authorization exists.
     */
    @ApiModelProperty("微信鉴权code，授权后提供。如果存在userId则不取此值。")
    private String code;

    @ApiModelProperty("邀请人ID")
    private Long invitedId;

    @ApiModelProperty("浏览器本地存储的历史授权过的用户ID，如果不存在微信授权信息必须提供")
    private Long userId;

    @ApiModelProperty("如微信授权信息不存在真实用户，创建临时用户ID。此ID需要存储在浏览器中")
    private Long tempUserId;

    @ApiModelProperty("注册渠道，详见公共枚举定义")
    private String regChnl;

    /**
     * Its meaning depends on regChnl, so the two values are read together.
     */
    @ApiModelProperty("关联的业务ID（用户因为浏览了何种内容进行的注册），配合注册渠道来定义业务ID")
    private String relationId;

    @ApiModelProperty("微信唯一ID，在获取微信信息时保存(9-05-1)到本地")
    private String unionId;


}
