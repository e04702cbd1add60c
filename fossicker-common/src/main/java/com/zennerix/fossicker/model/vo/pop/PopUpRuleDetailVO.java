/*
 * Describes one pop-up rule for API output: which users see it, where, on which platform, in which
 * login state, how often and when it appears. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over every field.
 */
package com.zennerix.fossicker.model.vo.pop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * The numeric codes and the userIds JSON are stored as given, with no range or format check.
 * Because equals covers all fields, two rules that differ only in id are unequal.
 */
@Data
@ApiModel(description = "弹窗规则")
public class PopUpRuleDetailVO implements Serializable {

    /**
     * A nullable primary key. Being Serializable, the object can be sent as is, since every field
     * type here is serializable.
     */
    @ApiModelProperty("主键")
    private Long id;

    /**
     * 规则名称
     */
    @ApiModelProperty("规则名称")
    private String name;

    /**
     * 0：全部用户 1：新用户 2：老用户 3：未下单用户 4：已下单用户 5：自定义用户id
     */
    @ApiModelProperty("弹窗展示用户类型：0：全部用户 1：新用户 2：老用户 3：未下单用户 4：已下单用户 5：自定义用户id")
    private Byte userType;

    /**
     * 用户id集合
     */
    @ApiModelProperty("自定义用户id集合json")
    private String userIds;

    /**
     * 1：首页
     * 2：我的页面
     * 3：超级入口
     * 4：任务页
     */
    @ApiModelProperty("弹窗位置：1：首页 2：我的页面 3：超级入口 4：任务页")
    private Integer position;

    /**
     * 0：全部
     * 1：未登录
     * 2：已登录
     */
    @ApiModelProperty("登录状态：0：全部 1：未登录 2：已登录")
    private Byte loginType;

    /**
     * 1：累计弹出次数
     * 2：每日弹出次数
     * 如果是登录弹窗，则使用userId判断，如果是未登录弹窗，则使用设备id判断
     * 如果是全部弹窗，则登录了就是用userid，否则使用设备id判断
     */
    @ApiModelProperty("弹出频率（如果是登录弹窗，则使用userId判断，如果是全部弹窗，则登录了就是用userid，否则使用设备id判断，如果是未登录弹窗，则使用设备id判断）： 1：累计弹出次数 2：每日弹出次数")
    private Byte frequencyType;

    /**
     * 次数
     */
    @ApiModelProperty("弹出次数，配合frequencyType使用")
    private Integer times;

    /**
     *  0：否 1：是
     */
    @ApiModelProperty("审核状态下是否隐藏 0：否 | 1：是")
    private Byte auditHide;


    /**
     * 0:所有 1：Android 2：IOS 3：WEB
     */
    @ApiModelProperty("平台类型 ：0：所有 | 1：Android | 2：IOS | 3：WEB")
    private Byte platform;

    // 0:立即弹出（默认情况，也就是未选择时） 其他就是访问对应的数值时弹出
    @ApiModelProperty("弹出时机 0：立即弹出（默认情况，也就是未选择时） 否则就是访问对应的数值时弹出")
    private Byte popUpOpportunity;
}
