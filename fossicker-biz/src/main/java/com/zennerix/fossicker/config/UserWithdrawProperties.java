/*
 * Holds user withdrawal limits and newbie-task targets, which Spring Boot fills from properties
 * under the prefix "user.withdraw". Each field keeps its initializer as the default when no
 * matching property is set, and Lombok @Data supplies the setters the binder calls.
 */
package com.zennerix.fossicker.config;

import java.math.BigDecimal;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * As a component it can be injected anywhere. Relaxed binding maps, for example,
 * user.withdraw.max-withdraw-day-times=3 onto maxWithdrawDayTimes. BigDecimal.valueOf(0.3) goes
 * through Double.toString, so the VIP default is exactly 0.3. cashWithdrawList has no initializer
 * and stays null unless it is configured.
 */
@Component
@ConfigurationProperties(prefix = "user.withdraw")
@Data
public class UserWithdrawProperties {

    // 普通用户佣金混合提现金额
    private BigDecimal commissionMixWithdrawLimit = BigDecimal.valueOf(10);
    // vip用户佣金混合提现金额
    private BigDecimal commissionVipMixWithdrawLimit = BigDecimal.valueOf(0.3);
    // 最大提现次数  -1为无限制次数
    private Integer maxWithdrawDayTimes = 1;
    // 金币最大提现次数 -1为无限制次数
    private Integer maxGoldWithdrawDayTimes = -1;
    // 提现开关
    private Boolean swith = true;
    // 系统提供的可提现列表
    private String cashWithdrawList;
    // 邀请的提现券默认值
    private BigDecimal inviteNormalMix = BigDecimal.valueOf(30);
    // 购物佣金的提现券默认值
    private BigDecimal shoppingNormalMix = BigDecimal.valueOf(20);
    // 外卖佣金的提现券默认值
    private BigDecimal takeOutNormalMix = BigDecimal.valueOf(20);
    // 可以申请提现的累计天数
    private int withdrawApplyDays = 5;
    // 是否关注公众号
    private boolean followOfficialAccount = false;
    // 新手提现抽奖次数
    private int newbieWithdrawDrawTimes = 20;

    /********************新手任务配置********************/
    /**
     * 签到达标次数
     */
    private int signTimes = 7;
    /**
     * 邀请成功次数
     */
    private int inviteSuccessTimes = 10;
    /**
     * 免费抽奖次数
     */
    private int userLotteryNum = 20;
}
