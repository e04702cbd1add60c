/*
 * Carries the fields of a pop-up rule request as a serializable bean whose accessors Lombok
 * generates. Only the rule id has a Bean Validation constraint, so any other field may arrive
 * null. The Swagger text lists the numeric codes that each Byte or Integer field accepts. The
 * version filter and the custom user ids travel as JSON strings, and times is read together with
 * frequencyType.
 */
package com.zennerix.fossicker.model.param.pop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 弹窗规则管理创建参数
 */
@ApiModel(description = "弹窗规则管理创建参数")
@Data
public class PopUpRuleUpdateParam implements Serializable {
    @ApiModelProperty(value = "规则id",required = true)
    @NotNull(message = "规则id不能为空")
    private Long id;

    /**
     * 名称
     */
    @ApiModelProperty("规则名称")
    private String name;

    /**
     * 弹窗展示用户类型
     */
    @ApiModelProperty("弹窗展示用户类型：0：全部用户 1：新用户 2：老用户 3：未下单用户 4：已下单用户 5：自定义用户id  6：未开卡用户（未购买终身黑钻卡的用户）7：非会员用户 8：（会员用户：包括月卡在有效期内的用户以及领取黑钻卡的用户）")
    private Byte userType;

    /**
     * 自定义用户id集合json
     */
    @ApiModelProperty("自定义用户id集合json")
    private String userIds;

    /**
     * 登录状态：0：全部 1：未登录 2：已登录
     */
    @ApiModelProperty("登录状态：0：全部 1：未登录 2：已登录")
    private Byte loginType;

    /**
     * 弹窗位置：1：首页 2：我的页面 3：超级入口 4：任务页
     */
    @ApiModelProperty("弹窗位置：1：首页 2：我的页面 3：超级入口 4：任务页")
    private Integer position;

    /**
     * 版本过滤，json数据，定义了大于or小于or版本
     */
    @ApiModelProperty("版本过滤，json数据，定义了大于or小于or版本的版本弹窗")
    private String versionJson;

    /**
     * 弹出频率
     */
    @ApiModelProperty("弹出频率：1：累计弹出次数 2：每日弹出次数")
    private Byte frequencyType;

    /**
     * 弹出时机
     */
    @ApiModelProperty("弹出时机 0：立即弹出 否则就是访问对应的数值时弹出")
    private Byte popUpOpportunity;

    /**
     * 弹出次数，配合frequency_type使用
     */
    @ApiModelProperty("弹出次数，配合frequency_type使用")
    private Integer times;

    /**
     * 审核状态下是否隐藏
     */
    @ApiModelProperty("审核状态下是否隐藏 0：否 | 1：是")
    private Byte auditHide;

    /**
     * 平台类型
     */
    @ApiModelProperty("平台类型 ：0：所有 | 1：Android | 2：IOS | 3：WEB")
    private Byte platform;
}
