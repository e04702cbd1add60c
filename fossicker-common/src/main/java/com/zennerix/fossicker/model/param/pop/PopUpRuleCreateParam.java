/*
 * Carries the settings for creating a pop-up rule: who sees it (user type, custom ids, login
 * state, version filter), where and how often it shows, and whether it is hidden during review or
 * limited to one platform. Bean validation checks the required fields and reports the given
 * messages on failure.
 */
package com.zennerix.fossicker.model.param.pop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel(description = "弹窗规则管理创建参数")
public class PopUpRuleCreateParam implements Serializable {

    @ApiModelProperty(value = "规则名称", required = true)
    @NotBlank(message = "规则名称不能为空")
    private String name;

    /**
     * With type 5 the ids come from userIds.
     */
    @ApiModelProperty(value = "弹窗展示用户类型：0：全部用户 1：新用户 2：老用户 3：未下单用户 4：已下单用户 5：自定义用户id" +
            "6：未开卡用户（未购买终身黑钻卡的用户）7：非会员用户 8：（会员用户：包括月卡在有效期内的用户以及领取黑钻卡的用户）", required = true)
    @NotNull(message = "用户类型不能为空")
    private Byte userType;

    @ApiModelProperty("自定义用户id集合json")
    private String userIds;

    @ApiModelProperty("登录状态：0：全部 1：未登录 2：已登录")
    private Byte loginType;

    @ApiModelProperty("版本过滤，json数据，定义了大于or小于or版本的版本弹窗")
    private String versionJson;

    @ApiModelProperty(value = "弹窗位置：1：首页 2：我的页面 3：超级入口 4：任务页", required = true)
    @NotNull(message = "弹窗位置不能为空")
    private Integer position;

    @ApiModelProperty(value = "弹出频率：1：累计弹出次数 2：每日弹出次数", required = true)
    @NotNull(message = "弹出频率不能为空")
    private Byte frequencyType;

    @ApiModelProperty("弹出时机 0：立即弹出 否则就是访问对应的数值时弹出")
    private Byte popUpOpportunity;

    /**
     * Read together with frequencyType: times 3 with type 2 allows up to three pop-ups a day, with
     * type 1 three in total.
     */
    @ApiModelProperty(value = "弹出次数，配合frequency_type使用", required = true)
    @NotNull(message = "弹出次数不能为空")
    private Integer times;

    @ApiModelProperty(value = "审核状态下是否隐藏 0：否 | 1：是", required = true)
    @NotNull(message = "审核状态不能为空")
    private Byte auditHide;

    @ApiModelProperty(value = "平台类型 ：0：所有 | 1：Android | 2：IOS | 3：WEB", required = true)
    @NotNull(message = "平台类型不能为空")
    private Byte platform;
}
