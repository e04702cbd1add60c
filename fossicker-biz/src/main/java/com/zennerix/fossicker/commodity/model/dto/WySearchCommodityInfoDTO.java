/*
 * Holds one commodity record read from JSON. Jackson maps each snake_case key, such as
 * commission_rate or zk_final_price, onto a camelCase field. Prices, the commission rate and the
 * coupon text stay as strings, so no number parsing or rounding happens here. item_id, seller_id
 * and volume arrive as Long, and user_type arrives as Integer.
 */
package com.zennerix.fossicker.commodity.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class WySearchCommodityInfoDTO {
    /**
     * 佣金比例
     */
    @JsonProperty(value = "commission_rate")
    private String commissionRate;
    /**
     * 优惠券面额
     */
    @JsonProperty(value = "coupon_info")
    private String couponInfo;
    /**
     * 推荐理由
     */
    @JsonProperty(value = "item_description")
    private String itemDescription;
    /**
     * 淘宝商品id
     */
    @JsonProperty(value = "item_id")
    private Long itemId;
    /**
     * 淘宝商品数字id
     */
    @JsonProperty(value = "num_iid")
    private String numIid;
    /**
     * 宝贝url地址
     */
    @JsonProperty(value = "item_url")
    private String itemUrl;
    /**
     * 宝贝主图
     */
    @JsonProperty(value = "pict_url")
    private String pictUrl;
    /**
     * 一口价
     */
    @JsonProperty(value = "reserve_price")
    private String reservePrice;
    /**
     * 卖家id
     */
    @JsonProperty(value = "seller_id")
    private Long sellerId;
    /**
     * 店铺名称
     */
    @JsonProperty(value = "shop_title")
    private String shopTitle;
    /**
     * 短标题
     */
    @JsonProperty(value = "short_title")
    private String shortTitle;
    /**
     * 商品小图列表
     */
    @JsonProperty(value = "small_images")
    private List<String> smallImages;
    /**
     * 商品名称
     */
    @JsonProperty(value = "title")
    private String title;
    /**
     * 商品类型
     */
    @JsonProperty(value = "user_type")
    private Integer userType;
    /**
     * 销售量
     */
    @JsonProperty(value = "volume")
    private Long volume;
    /**
     * 券后价
     */
    @JsonProperty(value = "zk_final_price")
    private String zkFinalPrice;
    /**
     * 店铺掌柜昵称
     */
    @JsonProperty(value = "nick")
    private String nick;
}
