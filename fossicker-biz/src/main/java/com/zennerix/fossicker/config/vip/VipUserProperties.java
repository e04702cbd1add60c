/*
 * Binds settings under the "user.vip" prefix into one Spring bean named
 * "vipConfigVipUserProperties". Lombok's @Data supplies the getters and setters that Spring Boot's
 * binder uses to fill each field.
 */
package com.zennerix.fossicker.config.vip;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@ConfigurationProperties(prefix = "user.vip")
@Component("vipConfigVipUserProperties")
public class VipUserProperties {

    private int vipValidTime;
    private int vipValidTimeForWc;
    private int redPacketNumber;
    private String oneRedPacketAmount;
    private int redPacketLimitDay;
    private String redPacketContent;
    private String commonCommissionPurchaseVip;
    private String commissionParent;
    /**
     * Unlike the other fields, this one has a default: it stays "5" when no matching property is
     * set. The others stay zero or null.
     */
    private String friendCashReward = "5";

    private String popTitle;
    private String popDesc;
    private String popUrl;
    private String popLogoUrl;
    private String popAppid;
    private String popShareUrl;

    private String foreverVipBenefit;
    private String ordinaryVipBenefit;
}
