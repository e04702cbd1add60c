/*
 * Holds detail data for one goods item (title, pictures, shop, price, sales and score figures)
 * with Lombok-generated accessors.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

@Data
public class DtkCommodityDetailDataDTO {
    private String goodsId;
    private String title;
    private Double originalPrice;
    /**
     * Unlike the boxed fields, these primitive ints read 0 when never set.
     */
    private int shopType;
    private int monthSales;
    private String desc;
    private String mainPic;
    private String shopName;
    private Double descScore;
    private String detailPics;
    private Double dsrScore;
    private Double dsrPercent;
    private Double shipScore;
    private Double shipPercent;
    private Double serviceScore;
    private Double servicePercent;
}
