package com.zennerix.fossicker.base.entity;

import lombok.Data;

/**
 * 一个有效弹窗的完整信息：弹窗、规则与素材的组合
 */
@Data
public class CommonPopUpWindowsEntry {

    /**
     * 弹窗id
     */
    private Long id;

    private String name;

    /**
     * 弹窗类型，见PopUpEnum
     */
    private Byte type;

    /**
     * 弹窗分类
     */
    private Byte category;

    /**
     * 素材：跳转地址
     */
    private String jumpUrl;

    /**
     * 素材：图片地址
     */
    private String imgUrl;

    private Integer width;

    private Integer height;

    /**
     * 返回给客户端的扩展信息，由弹窗处理流程填充
     */
    private String ext;

    /**
     * 规则：审核状态下是否隐藏 0：否 1：是
     */
    private Byte auditHide;

    /**
     * 规则：平台 0：所有 1：Android 2：IOS 3：WEB
     */
    private Byte platform;

    /**
     * 规则：弹出时机 0：立即弹出，否则为访问对应次数时弹出
     */
    private Byte popUpOpportunity;

    /**
     * 规则：弹出频率 1：累计弹出次数 2：每日弹出次数
     */
    private Byte frequencyType;

    /**
     * 规则：弹出次数
     */
    private Integer times;

    /**
     * 规则：展示的用户类型
     */
    private Byte userType;

    /**
     * 规则：自定义用户id集合（json数组）
     */
    private String userIds;

    /**
     * 规则：版本过滤（json）
     */
    private String versionJson;

    /**
     * 规则：登录状态 0：全部 1：未登录 2：已登录
     */
    private Byte loginType;

    /**
     * 规则：互斥配置（json）
     */
    private String exclusionJson;
}
