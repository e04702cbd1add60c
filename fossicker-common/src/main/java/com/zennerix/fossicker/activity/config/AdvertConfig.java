/*
 * Spring binds the properties under the activity.config.advert prefix into this single bean, and
 * Lombok's @Data generates the getters and setters the binder and callers use. Most fields are
 * display names or comma-separated name lists. Fields with initializers keep those defaults when
 * no property is set, for example a show interval of 3 days.
 */
package com.zennerix.fossicker.activity.config;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
     * 广告配置
     */
@Data
@Component
@ConfigurationProperties("activity.config.advert")
public class AdvertConfig {
	
	
	/**
     * 过滤名称，多个,逗号分隔，key：activityId:sceneKey
     */
    private List<String> filterNames;
    /**
     * 开屏公告名称
     */
    private String openNoticeName;

    /**
     * 我的页面客服名称
     */
    private String customer;

    /**
     * 邀请好友名称
     */
    private String inviteUserName;

    /**
     * 填邀请码名称
     */
    private String inputInviteCodeName;
    /**
     * 今日推荐名称，配置，多个逗号分隔
     */
    private String todayRecommendName;

    /**
     * 热搜关键词名称，配置，多个逗号分隔
     */
    private String hotSearchName;

    /**
     * 首页布局关键词名称
     */
    private String dragonFruitBannerName;

    /**
     * 我的界面的顶部邀请用户icon
     */
    private String minePageTopInviteUserIconName="邀请好友";

    /**
     * 我的界面的顶部填写邀请码icon
     */
    private String minePageTopInputInviteCodeIconName="填邀请码";

    /**
     * 我的界面的顶部会员中心
     */
    private String minePageTopFreeGetVip="会员中心";

    /**
     * 填写邀请码显示间隔天数，从首日登录天数开始计算，默认即第四天显示
     */
    private Integer inputInviteCodeShowDays = 3;

    /**
     * Starts as an empty map rather than null, so a read with no configured entries returns an
     * empty map.
     */
    private Map<String,String> SceneKeys = Maps.newHashMap();

}
