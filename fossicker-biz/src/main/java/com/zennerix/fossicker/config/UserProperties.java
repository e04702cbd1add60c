/*
 * Binds settings under the user prefix: a default head image, a mock SMS code switch and code, the
 * chuanglan maps, key and mock phone, newbie gold reward values and a registration channel
 * pattern. Spring fills it through the setters; fields with initializers keep those values when
 * their property is absent.
 */
package com.zennerix.fossicker.config;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "user")
@EqualsAndHashCode
@ToString
public class UserProperties {

    private String defaultHeadImg;
    /** 是否开启mock短信验证码 */
    private Boolean enableMock;
    private String mockSmsCode = "1234";
    /**
     * Both maps start empty; in the integer-keyed one, user.chuanglan-app-id.1=x converts the key
     * text 1 to Integer 1.
     */
    private Map<String, String> chuanglanAppIdDes = Maps.newHashMap();
    private Map<Integer, String> chuanglanAppId = Maps.newHashMap();
    private String chuanglanPrivateKey;
    private String chuanglanMockPhone;

    /** 新用户奖励获得次数 */
    private String newbieGoldNum;

    /** 新用户奖励金币数量 */
    private String newbieGoldAmount;

    /**
     * 特殊注册渠道的匹配规则
     */
    private String specialRegChannel = "(bianxianmao|toutiao|baidu)(.*?)";

    /**
     * APP下载的URL地址
     */
    private String downloadAppUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app";

    public String getDefaultHeadImg() {
        return defaultHeadImg;
    }

    /**
     * With no initializer this is null rather than false unless configured, so unboxing it
     * directly would throw a NullPointerException.
     */
    public Boolean getEnableMock() {
        return enableMock;
    }

    public String getMockSmsCode() {
        return mockSmsCode;
    }

    public Map<String, String> getChuanglanAppIdDes() {
        return chuanglanAppIdDes;
    }

    public Map<Integer, String> getChuanglanAppId() {
        return chuanglanAppId;
    }

    public String getChuanglanPrivateKey() {
        return chuanglanPrivateKey;
    }

    public String getChuanglanMockPhone() {
        return chuanglanMockPhone;
    }

    /**
     * Returned as a String that callers must parse, and null when the property is missing.
     */
    public String getNewbieGoldNum() {
        return newbieGoldNum;
    }

    public String getNewbieGoldAmount() {
        return newbieGoldAmount;
    }

    /**
     * The default has three alternatives followed by a lazy group. With Matcher.find it matches
     * any text containing one of them, and with a whole-string match the trailing group expands to
     * the rest, so it acts as a prefix test.
     */
    public String getSpecialRegChannel() {
        return specialRegChannel;
    }

    public String getDownloadAppUrl() {
        return downloadAppUrl;
    }

    public void setDefaultHeadImg(String defaultHeadImg) {
        this.defaultHeadImg = defaultHeadImg;
    }

    public void setEnableMock(Boolean enableMock) {
        this.enableMock = enableMock;
    }

    public void setMockSmsCode(String mockSmsCode) {
        this.mockSmsCode = mockSmsCode;
    }

    public void setChuanglanAppIdDes(Map<String, String> chuanglanAppIdDes) {
        this.chuanglanAppIdDes = chuanglanAppIdDes;
    }

    public void setChuanglanAppId(Map<Integer, String> chuanglanAppId) {
        this.chuanglanAppId = chuanglanAppId;
    }

    public void setChuanglanPrivateKey(String chuanglanPrivateKey) {
        this.chuanglanPrivateKey = chuanglanPrivateKey;
    }

    public void setChuanglanMockPhone(String chuanglanMockPhone) {
        this.chuanglanMockPhone = chuanglanMockPhone;
    }

    public void setNewbieGoldNum(String newbieGoldNum) {
        this.newbieGoldNum = newbieGoldNum;
    }

    public void setNewbieGoldAmount(String newbieGoldAmount) {
        this.newbieGoldAmount = newbieGoldAmount;
    }

    public void setSpecialRegChannel(String specialRegChannel) {
        this.specialRegChannel = specialRegChannel;
    }

    public void setDownloadAppUrl(String downloadAppUrl) {
        this.downloadAppUrl = downloadAppUrl;
    }
}
