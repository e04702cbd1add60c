/*
 * Binds reward amounts, filtered ids, a version filter list and the invite-code display days from
 * configuration properties under the activity.config.task prefix.
 */
package com.zennerix.fossicker.activity.config;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("activity.config.task")
@Data
public class TaskConfig {

    /**
     * 浏览商品收益
     */
    private BigDecimal goodsViewReward;

    /**
     * 每日登录收益
     */
    private BigDecimal firstLoginReward;

    /**
     * 过滤id
     */
    private Set<Long> filterIds;

    /**
     * 新用户红包
     */
    private BigDecimal newUserRedPacket;

    /**
     * 1.1.2版本需要过滤的版本列表
     */
    private List<String> versionOneOneTwoFilter;

    /**
     * 输入邀请码的展示天数
     */
    private Integer inputInviteCodeShowDays = 3;

}
