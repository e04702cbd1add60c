/*
 * Carries a commodity's id, title, main picture, original price, coupon value, preferential price
 * and commission rate as a Lombok bean with getters, setters, equals, hashCode and toString.
 * Instances come from one of two routes. The first is the public no-argument constructor followed
 * by setters. The second is builder(): its chained setters collect the values, and build() hands
 * them to the package-private all-arguments constructor in field declaration order.
 */
package com.zennerix.fossicker.admin.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * 商品原始信息
 */
@Data
@ApiModel(value = "商品原始信息DTO")
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CommodityOriginalInfoDTO {

    @ApiModelProperty(value = "商品id")
    private Long goodsId;

    @ApiModelProperty(value = "商品标题")
    private String commodityTitle;

    @ApiModelProperty(value = "商品主图")
    private String mainPic;

    @ApiModelProperty(value = "商品原价")
    private BigDecimal reservePrice;

    @ApiModelProperty(value = "优惠券面额")
    private BigDecimal couponPrice;

    @ApiModelProperty(value = "三方的佣金比例 如 %1 则是1")
    private BigDecimal commissionRate;

    @ApiModelProperty(value = "优惠后价格 = 商品原价 - 优惠券面额")
    private BigDecimal preferentialPrice;

    /**
     * Each call returns a new, empty builder, so separate callers never share builder state.
     */
    public static CommodityOriginalInfoDTOBuilder builder(){
        return new CommodityOriginalInfoDTOBuilder();
    }

    /**
     * Each setter overwrites its field and returns the same builder, so calls can be chained or
     * repeated, with the last value winning.
     */
    public static class CommodityOriginalInfoDTOBuilder{
        private Long goodsId;
        private String commodityTitle;
        private String mainPic;
        private BigDecimal reservePrice;
        private BigDecimal couponPrice;
        private BigDecimal commissionRate;
        private BigDecimal preferentialPrice;

        /**
         * Package-private, so code outside this package has to obtain a builder through builder().
         */
        CommodityOriginalInfoDTOBuilder(){
        }

        public CommodityOriginalInfoDTOBuilder goodsId(Long goodsId){
            this.goodsId = goodsId;
            return this;
        }

        public CommodityOriginalInfoDTOBuilder commodityTitle(String commodityTitle){
            this.commodityTitle = commodityTitle;
            return this;
        }

        public CommodityOriginalInfoDTOBuilder mainPic(String mainPic){
            this.mainPic = mainPic;
            return this;
        }

        public CommodityOriginalInfoDTOBuilder reservePrice(BigDecimal reservePrice){
            this.reservePrice = reservePrice;
            return this;
        }

        public CommodityOriginalInfoDTOBuilder couponPrice(BigDecimal couponPrice){
            this.couponPrice = couponPrice;
            return this;
        }

        public CommodityOriginalInfoDTOBuilder commissionRate(BigDecimal commissionRate){
            this.commissionRate = commissionRate;
            return this;
        }

        public CommodityOriginalInfoDTOBuilder preferentialPrice(BigDecimal preferentialPrice){
            this.preferentialPrice = preferentialPrice;
            return this;
        }

        /**
         * Passes the fields by position to the Lombok constructor, whose parameters follow the
         * class's field order. Four of them are BigDecimal, so reordering those fields would still
         * compile but swap the prices. Fields never set stay null, and no value, including
         * preferentialPrice, is checked or computed here.
         */
        public CommodityOriginalInfoDTO build(){
            return new CommodityOriginalInfoDTO(this.goodsId,this.commodityTitle,
                    this.mainPic,this.reservePrice,this.couponPrice,this.commissionRate,
                    this.preferentialPrice);
        }

        @Override
        public String toString(){
            return "CommodityOriginalInfoDTO.CommodityOriginalInfoDTOBuilder(goodsId=" + this.goodsId
                    + ", commodityTitle=" + this.commodityTitle + ", mainPic=" + this.mainPic
                    + ", reservePrice=" + this.reservePrice + ", couponPrice=" + this.couponPrice
                    + ", commissionRate=" + this.commissionRate + ", preferentialPrice=" + this.preferentialPrice
                    + ")";
        }
    }

}
