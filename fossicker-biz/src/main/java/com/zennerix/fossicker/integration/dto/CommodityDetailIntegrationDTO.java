/*
 * Holds a commodity's detail fields together with its shop's name, icon, link and scores as one
 * plain data object.
 */
package com.zennerix.fossicker.integration.dto;

import java.util.List;

import lombok.Data;

@Data
public class CommodityDetailIntegrationDTO {

    /**
     * 商品id
     */
    private Long commodityId;
    /**
     * 商品标题
     */
    private String commodityTitle;
    /**
     * 商品图片
     */
    private List<String> imgUrlList;
    /**
     * 原价
     */
    private Double reservePrice;
    /**
     * 店铺类型 B or C
     */
    private String shopType;
    /**
     * 商品销量
     */
    private Integer salesNum;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 店铺头像
     */
    private String shopIcon;
    /**
     * 店铺地址
     */
    private String shopUrl;
    /**
     * 商品评分
     */
    private String commodityScore;
    /**
     * 卖家评分
     */
    private String sellerScore;
    /**
     * 物流评分
     */
    private String logisticsScore;

}
