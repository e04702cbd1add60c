/*
 * Carries one commodity search result as plain data with no logic of its own; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString over every field, so renaming a field
 * changes those method and property names.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

import java.util.Date;

/**
 * 搜索淘宝商品措施
 */
@Data
public class DtkCommoditySearchResultDTO {
    /**
     * id编号
     */
    private Long id;
    /**
     * 商品ID
     */
    private String goodsId;
    /**
     * 商品标题
     */
    private String title;
    /**
     * 商品短标题
     */
    private String dtitle;
    /**
     * 商品原价
     */
    private Double originalPrice;
    /**
     * 商品券后价
     */
    private Double actualPrice;
    /**
     * 店铺类型
     */
    private Integer shopType;
    /**
     * 卖家等级
     */
    private Integer goldSellers;
    /**
     * 30天销量
     */
    private Integer monthSales;
    /**
     * 2小时销量
     */
    private Integer twoHoursSales;
    /**
     * 昨日销量
     */
    private Integer dailySales;
    /**
     * 佣金类型
     */
    private Integer commissionType;

    /**
     * 营销商品描述
     */
    private String desc;
    /**
     * 优惠券领取量
     */
    private Integer couponReceiveNum;
    /**
     * 优惠券领取链接
     */
    private String couponLink;
    /**
     * 优惠券结束时间
     */
    private Date couponEndTime;
    /**
     * 优惠券生效时间
     */
    private Date couponStartTime;
    /**
     * 优惠券面额
     */
    private Double couponPrice;
    /**
     * 优惠券使用条件
     */
    private String couponConditions;
    /**
     * 领券类型
     */
    private Integer activityType;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 商品主图
     */
    private String mainPic;
    /**
     * 营销卖点商品主图
     */
    private String marketingMainPic;
    /**
     * 卖家ID
     */
    private String sellerId;
    /**
     * 类目ID
     */
    private Integer cid;

    //折扣
    private Double discounts;

    //佣金比率
    private Double commissionRate;

    //优惠券总数量
    private Long couponTotalNum;

    //是否为海淘商品
    private Integer haitao;

    //领券开始时间
    private String activityStartTime;
    //领券结束时间
    private String activityEndTime;

    //店铺名称
    private String shopName;

    //店铺等级
    private Integer shopLevel;

    /**
     * Like every numeric field here it is boxed, so an absent value stays null rather than
     * defaulting to zero.
     */
    private Double descScore;

    /**
     * brand is an Integer set and read apart from brandId and brandName; nothing here keeps the
     * three consistent.
     */
    private Integer brand;
    private Long brandId;
    private String brandName;

    private Integer hotPush;

    private String teamName;
    /**
     * Stored as a raw String with no format check.
     */
    private String itemLink;
    private Integer tchaoshi;
    /**
     * Each score and percent is its own Double, with no range or pairing enforced here.
     */
    private Double dsrScore;
    private Double dsrPercent;
    private Double shipScore;
    private Double shipPercent;
    private Double serviceScore;
    private Double servicePercent;
    /**
     * tbcid is a Long while cid is an Integer, so copying one into the other needs a conversion.
     */
    private Long tbcid;
}
