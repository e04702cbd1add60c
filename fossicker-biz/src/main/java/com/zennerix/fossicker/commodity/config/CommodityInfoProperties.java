/*
 * Spring Boot binds keys under the commodity.config.search prefix into this bean, and Lombok @Data
 * generates the getters and setters that binding and callers use. It holds endpoint URLs, app keys
 * and secrets for several external commodity APIs, commission shares, lottery and price limits,
 * and the search source switch. Fields with initializers keep those defaults when their key is
 * absent. Fields without one stay null, or 0 for the int field.
 */
package com.zennerix.fossicker.commodity.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Declaring it a component makes it a bean, so the prefix binding is applied to it without
 * registering the class elsewhere.
 */
@Component
@ConfigurationProperties("commodity.config.search")
@Data
public class CommodityInfoProperties {
    /**
     * 搜索查询商品的url
     */
    private String dtkCommodityUrl;
    /**
     * 大淘客接口版本号
     */
    private String dtkCommodityVersion;
    /**
     * 大淘客接口key
     */
    private String dtkCommodityAppKey;
    /**
     * 大淘客商品详情url
     */
    private String dtkCommodityDetailUrl;
    /**
     * 大淘客超级分类url
     */
    private String dtkSuperCategoryUrl;
    /**
     * 大淘客导航搜索url
     */
    private String dtkCategorySearchUrl;
    /**
     * 大淘客接口密钥
     */
    private String dtkCommodityAppSecret;
    /**
     * 淘宝联盟查询商品的url
     */
    private String tbCommodityUrl;
    /**
     * 淘宝联盟接口key
     */
    private String tbCommodityAppKey;
    /**
     * 淘宝联盟接口密钥
     */
    private String tbCommodityAppSecret;
    /**
     * 淘宝联盟商品智能分类id
     */
    private String tbCommodityZoneId;
    /**
     * 好单库接口url
     */
    private String hdkCommodityUrl;
    /**
     * 好单库商品详情url
     */
    private String hdkCommodityDetailUrl;
    /**
     * 好单库排行榜url
     */
    private String hdkRankListUrl;
    /**
     * 好单库接口密钥
     */
    private String hdkCommodityAppKey;
    /**
     * 好单库推广位id
     */
    private String hdkCommodityPid;
    /**
     * 一般佣金购买者拿的佣金
     */
    private String commonCommissionPurchase;
    /**
     * 一般佣金直接分享者拿的佣金
     */
    private String commonCommissionParent;
    /**
     * 一般佣金推荐人的上级拿的佣金
     */
    private String commonCommissionGrandParent;
    /**
     * 一般浏览商品所拿到的佣金
     */
    private Integer browseCommonGold = 24;
    /**
     * 全淘客接口appKey
     */
    private String qtkAppKey;
    /**
     * 全淘客接口版本号
     */
    private String qtkVersion;
    /**
     * 全淘客热搜商品
     */
    private String qtkHotSearchUrl;
    /**
     * 每次给每个用户初始抽奖的次数
     */
    private Integer maxDrawGoldTimes;
    /**
     * 头像链接列表拼装
     */
    private String headImgList;
    /**
     * 双11开始时间
     */
    private String startTimeForDouble11;
    /**
     * 双11结束时间
     */
    private String endTimeForDouble11;

    //通过联盟库获取商品信息的一些配置
    private String tblmCommodityAppKey;
    /**
     * This has no default, like the key above, so both are null unless configured.
     */
    private String tblmCommodityAppSecret;

    /**
     * 签收抽红包规则可以购买的最高商品价格
     */
    private int newbieMaxPrice;

    /**
     * 一元专区对应0会员等级的可购买的最高金额
     */
    private Integer vipZeroMaxPrice = 6;

    /**
     * Relaxed binding maps a kebab-case key such as commodity.config.search.wy-search-url onto
     * this field.
     */
    private String wySearchUrl;

    /**
     * This has no default and stays null when the wy-commission-url key is missing.
     */
    private String wyCommissionUrl;

    private String wyGuessUrl;

    /**
     * 对外提供商品来源:weiyi/wy
     * weiyi 自己提供的商品查询 默认
     * wy 从第三方来取数据
     */
    private String searchSource = "weiyi";
}
