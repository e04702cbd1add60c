package com.zennerix.fossicker.user.model.entity;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * vip 红包信息实体
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VipRedPacketBean {
    // 用户id
    private Long userId;
    // 总计开通红包的次数
    private int rpNumberAll;
    // 总计打开基础奖励的次数
    private int openRpNumberAll = 0;
    // 当天打开基础奖励的次数
    private int openRpNumberToday = 0;
    // VIP基础奖励最后打开时间
    private Date openRpTime;
    // 总计打开额外奖励次数
    private int extraOpenRpNumberAll = 0;
    // 当天打开额外奖励次数
    private int openExtraRpNumberToday = 0;
    // VIP额外奖励最后打开时间
    private Date openExtraRpTime;
}
