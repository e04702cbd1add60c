/*
 * Holds VIP settings bound from properties under the user.vip prefix as a Spring bean, with Lombok
 * generating accessors for validity periods, red packet limits, commission and reward amounts, and
 * popup share text.
 */
package com.zennerix.fossicker.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@ConfigurationProperties(prefix = "user.vip")
@Component
@Data
public class VipUserProperties {

    private int vipValidTime;

    private int vipValidTimeForWc;

    private int redPacketNumber;

    /**
     * Held as text, like the commission and reward amounts, rather than as a number.
     */
    private String oneRedPacketAmount;

    private int redPacketLimitDay;

    private String redPacketContent;

    private String commonCommissionPurchaseVip;

    // 推荐人邀请奖励
    private String commissionParent;

    // 用户第一个好友成为VIP时奖励
    private String firstFriendCashReward = "15";

    // 用户其他好友成为VIP时奖励
    private String friendCashReward = "5";

    private String popTitle;

    private String popDesc;

    private String popUrl;

    private String popLogoUrl;

    private String popAppid;

    private String popShareUrl;

    private String foreverVipBenefit;

    private String ordinaryVipBenefit;

    private String classification;

}
