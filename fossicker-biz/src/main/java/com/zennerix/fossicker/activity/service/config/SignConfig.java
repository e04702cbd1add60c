package com.zennerix.fossicker.activity.service.config;

import com.zennerix.fossicker.activity.model.DayRewardModel;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 每日签到配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "activity.config.sign")
public class SignConfig {

    /**
     * 签到周期天数，连续签到达到周期后从第1天重新计算
     */
    private Integer circle;

    /**
     * 一个签到周期的奖励金币
     */
    private Integer circleReward;

    /**
     * 按天数排列的签到奖励，下标即天数，第0项为未连续签到时的奖励
     */
    private List<DayRewardModel> dayReward;
}
