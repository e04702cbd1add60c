/*
 * Carries a short display record for the VIP zero-price purchase commodity list: id, title, two
 * prices and main image address. Lombok supplies a package-private all-args constructor and a
 * builder, and since no no-args constructor exists, code outside the package creates instances
 * through the builder and may then adjust them with the setters.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ApiModel("会员vip0元购商品简略列表详情")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@EqualsAndHashCode
@ToString
public class VipZeroCommodityBriefListVO {

    @ApiModelProperty("商品id")
    private Long goodsId;

    @ApiModelProperty("商品标题")
    private String commodityTitle;

    /**
     * The final price is stored as given; nothing here subtracts the coupon or commission from
     * reservePrice, so callers must keep the two values consistent.
     */
    @ApiModelProperty("商品价格（到手价）= 商品原价 - 优惠券价格 - 佣金")
    private Double commodityPrice;

    @ApiModelProperty("商品原价")
    private Double reservePrice;

    @ApiModelProperty("商品主图图片地址")
    private String imgUrl;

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
}
