/*
 * Holds settings that Spring Boot binds from properties under the user.gold prefix: integer gold
 * rates and caps, several withdrawal and activation code strings, an automatic-notification switch
 * and an SMS threshold. Spring creates it as a component and fills it through the setters, and
 * other beans read it through the getters.
 */
package com.zennerix.fossicker.config;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "user.gold")
@EqualsAndHashCode
@ToString
public class UserGoldProperties {

    /**
     * Bound from a key such as user.gold.gold-to-cash-tate through relaxed binding; as a primitive
     * with no initializer it reads 0 when the property is absent.
     */
    private int goldToCashTate;

    /**
     * Also 0 unless configured; for example user.gold.max-day-live-time-gold=300 sets it to 300.
     */
    private int maxDayLiveTimeGold;

    /**
     * 现金直播时长转换比例
     */
    private int liveTimeToGoldRate;
    /**
     * 免单激活提现码
     */
    private String activityWithdraw;
    /**
     * 普通提现码
     */
    private String normalWithdraw;
    /**
     * 每日激活码
     */
    private String activityWithdrawNew;

    /**
     * 短视频激活码
     */
    private String activityVideo;
    /**
     * 自动通知开关
     */
    private Boolean swith = true;

    /**
     * 邀请用户获得的金币大于该值时发送短信通知
     */
    private int smsThresholdValue = 500;

    public int getGoldToCashTate() {
        return goldToCashTate;
    }

    public int getMaxDayLiveTimeGold() {
        return maxDayLiveTimeGold;
    }

    public int getLiveTimeToGoldRate() {
        return liveTimeToGoldRate;
    }

    public String getActivityWithdraw() {
        return activityWithdraw;
    }

    public String getNormalWithdraw() {
        return normalWithdraw;
    }

    public String getActivityWithdrawNew() {
        return activityWithdrawNew;
    }

    public String getActivityVideo() {
        return activityVideo;
    }

    public Boolean getSwith() {
        return swith;
    }

    public int getSmsThresholdValue() {
        return smsThresholdValue;
    }

    /**
     * The binder calls these setters with values converted from text, so a non-numeric value for
     * an int property makes binding fail at startup.
     */
    public void setGoldToCashTate(int goldToCashTate) {
        this.goldToCashTate = goldToCashTate;
    }

    public void setMaxDayLiveTimeGold(int maxDayLiveTimeGold) {
        this.maxDayLiveTimeGold = maxDayLiveTimeGold;
    }

    public void setLiveTimeToGoldRate(int liveTimeToGoldRate) {
        this.liveTimeToGoldRate = liveTimeToGoldRate;
    }

    public void setActivityWithdraw(String activityWithdraw) {
        this.activityWithdraw = activityWithdraw;
    }

    public void setNormalWithdraw(String normalWithdraw) {
        this.normalWithdraw = normalWithdraw;
    }

    public void setActivityWithdrawNew(String activityWithdrawNew) {
        this.activityWithdrawNew = activityWithdrawNew;
    }

    public void setActivityVideo(String activityVideo) {
        this.activityVideo = activityVideo;
    }

    /**
     * If null is ever set here, the true default is lost, and unboxing the result of getSwith
     * would then throw a NullPointerException.
     */
    public void setSwith(Boolean swith) {
        this.swith = swith;
    }

    public void setSmsThresholdValue(int smsThresholdValue) {
        this.smsThresholdValue = smsThresholdValue;
    }
}
