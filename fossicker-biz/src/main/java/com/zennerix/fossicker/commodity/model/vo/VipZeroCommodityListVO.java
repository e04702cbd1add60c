/*
 * Holds one row of the VIP zero-price purchase commodity list, with the brief record's fields plus
 * shop type, monthly sales and shop name. Instances come from the Lombok builder or its
 * package-private all-args constructor, and toBuilder lets a caller copy a row while changing only
 * some fields. Equality and hash code cover all eight fields.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ApiModel(description = "会员0元购商品列表对象")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder(toBuilder = true)
@EqualsAndHashCode
@ToString
public class VipZeroCommodityListVO {

    @ApiModelProperty("淘宝商品id")
    private Long goodsId;

    @ApiModelProperty("商品标题")
    private String commodityTitle;

    /**
     * As in the brief record, the final price is stored as supplied and is never derived from
     * reservePrice here.
     */
    @ApiModelProperty("商品价格（到手价）= 商品原价 - 优惠券价格 - 佣金")
    private Double commodityPrice;

    @ApiModelProperty("商品原价")
    private Double reservePrice;

    @ApiModelProperty("商品主图图片地址")
    private String imgUrl;

    /**
     * Held as an Integer, so it may be null; only 1 and 0 are documented, and no check rejects
     * other values.
     */
    @ApiModelProperty(" 店铺类型，1-天猫，0-淘宝")
    private Integer shopType;

    @ApiModelProperty("月销量数")
    private Long monthSales;

    @ApiModelProperty("商铺名称")
    private String shopName;

    public Long getGoodsId() {
        return goodsId;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public Double getCommodityPrice() {
        return commodityPrice;
    }

    public Double getReservePrice() {
        return reservePrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getShopType() {
        return shopType;
    }

    public Long getMonthSales() {
        return monthSales;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * The setters change fields that equals and hashCode read, so a row must not be modified while
     * it sits in a hash-based set or map.
     */
    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public void setCommodityPrice(Double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public void setReservePrice(Double reservePrice) {
        this.reservePrice = reservePrice;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    public void setMonthSales(Long monthSales) {
        this.monthSales = monthSales;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
