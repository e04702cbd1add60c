/*
 * Carries one seckill item's fields; Lombok's @Data generates getters, setters, equals, hashCode
 * and toString over every field, so any added field changes equality and string output.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

import java.util.Date;

/**
 * 秒杀商品明细信息
 */
@Data
public class SecKillByJuInfoDTO {
    /**
     * Every field is a wrapper type, so any value may be null when left unset; unboxing one
     * without a check throws.
     */
    private Long id;

    private String goodsId;

    private String title;

    private String dtitle;

    /**
     * Prices are Double and carry floating-point rounding, while couponPrice below is an Integer
     * holding whole amounts only.
     */
    private Double originalPrice;

    private Double actualPrice;

    private Integer shopType;

    private Integer goldSellers;

    private Long monthSales;

    private Integer twoHoursSales;

    private Integer dailySales;

    private Integer commissionType;

    private String desc;

    private Integer couponReceiveNum;

    private String couponLink;

    private Date couponEndTime;

    private Date couponStartTime;

    private Integer couponPrice;

    private String couponConditions;

    private Integer activityType;

    private Date createTime;

    private String mainPic;

    private String marketingMainPic;

    private String sellerId;

    private Integer cid;

    private Double discounts;

    private Integer commissionRate;

    private Integer couponTotalNum;

    private Integer haitao;

    private Date activityStartTime;

    private Date activityEndTime;

    private String shopName;

    private Integer shopLevel;

    private Double descScore;

    private Integer brand;

    private Long brandId;

    private String brandName;

    private Integer hotPush;

    private String teamName;

    private String itemLink;

    private Integer tchaoshi;

    private Double dsrScore;

    private Double dsrPercent;

    private Double shipScore;

    private Double shipPercent;

    private Double serviceScore;

    private Double servicePercent;

    private Long tbcid;
}
