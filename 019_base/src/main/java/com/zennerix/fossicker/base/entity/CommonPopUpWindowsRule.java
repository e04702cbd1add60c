package com.zennerix.fossicker.base.entity;

import java.util.Date;

import lombok.Data;

/**
 * 弹窗规则
 */
@Data
public class CommonPopUpWindowsRule {

    private Long id;

    private String name;

    /**
     * 展示用户类型：0：全部用户 1：新用户 2：老用户 3：未下单用户 4：已下单用户 5：自定义用户id 6：未开卡用户 7：非会员用户 8：会员用户
     */
    private Byte userType;

    /**
     * 自定义用户id集合json
     */
    private String userIds;

    /**
     * 登录状态：0：全部 1：未登录 2：已登录
     */
    private Byte loginType;

    /**
     * 版本过滤json
     */
    private String versionJson;

    /**
     * 弹窗位置
     */
    private Integer position;

    /**
     * 弹出频率：1：累计弹出次数 2：每日弹出次数
     */
    private Byte frequencyType;

    /**
     * 弹出时机 0：立即弹出 否则就是访问对应的数值时弹出
     */
    private Byte popUpOpportunity;

    /**
     * 弹出次数，配合frequencyType使用
     */
    private Integer times;

    /**
     * 审核状态下是否隐藏 0：否 1：是
     */
    private Byte auditHide;

    /**
     * 平台类型 0：所有 1：Android 2：IOS 3：WEB
     */
    private Byte platform;

    private Byte category;

    /**
     * 互斥配置json
     */
    private String exclusionJson;

    private Boolean deleteFlag;

    private Date deleteTime;

    private Date createTime;

    private Date modifyTime;
}
