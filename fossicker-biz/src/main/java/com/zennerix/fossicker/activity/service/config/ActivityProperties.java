package com.zennerix.fossicker.activity.service.config;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 活动配置（抽奖、邀请）
 */
@Data
@Component
@ConfigurationProperties(prefix = "activity.config")
public class ActivityProperties {

    /**
     * 夺宝劵号码的起始值，号码 = codePrefix + 参与序号
     */
    private int codePrefix;

    /**
     * 每个周期的免费抽奖次数
     */
    private long maxChances;

    /**
     * 抽奖次数用完后恢复的周期（秒）
     */
    private long loopSeconds;

    /**
     * 每半小时加入的虚拟用户数下限
     */
    private int virtualMinNum;

    /**
     * 每半小时加入的虚拟用户数上限
     */
    private int virtualMaxNum;

    /**
     * 邀请好友成为VIP的奖励金额
     */
    private String inviteUserReward;

    /**
     * 获得邀请奖励需要的好友数
     */
    private int inviteUserRewardNum;

    /**
     * 每日登录奖励的金币数
     */
    private BigDecimal loginReward;
    /**
     * 活动提现资格类型 -> 可提现金额
     */
    private Map<Integer, BigDecimal> withdrawAmount;
    /**
     * 天天领现金：第1~7天红包的金币数
     */
    private List<BigDecimal> dayGoldAmount;
}
