package com.zennerix.fossicker.base.entity;

import java.util.Date;

import lombok.Data;

/**
 * 渠道的App版本：版本信息及其渠道的编码与系统类型
 */
@Data
public class AppChannelVersion {

    private Long id;

    /**
     * 渠道id
     */
    private Long channelId;

    /**
     * 版本号，例如1.4.0
     */
    private String version;

    /**
     * 下载地址
     */
    private String downloadLink;

    /**
     * 更新内容
     */
    private String content;

    /**
     * 是否强制更新 0：否 1：是
     */
    private Byte force;

    /**
     * 状态 0：停用 1：启用
     */
    private Byte status;

    /**
     * 是否处于提包（应用市场审核）状态
     */
    private Boolean auditStatus;

    /**
     * 渠道编码（客户端的chnl）
     */
    private String code;

    /**
     * 渠道的系统类型 1：Android 2：IOS
     */
    private Integer mobileType;

    private Date createTime;

    private Date modifyTime;
}
