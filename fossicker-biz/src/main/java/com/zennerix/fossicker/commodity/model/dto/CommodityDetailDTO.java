/*
 * Holds one commodity's detail view as a plain Lombok bean, with accessors, equals, hashCode and
 * toString from @Data, a builder, a public no-argument constructor and a package-private
 * all-argument constructor that the builder uses; it computes nothing.
 */
package com.zennerix.fossicker.commodity.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @Description 商品详情DTO
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel("商品详情DTO")
public class CommodityDetailDTO {

    @ApiModelProperty("商品id")
    private Long goodsId;
    @ApiModelProperty("商品标题")
    private String commodityTitle;
    @ApiModelProperty("商品图片list")
    private List<String> imgUrlList;
    @ApiModelProperty("销量")
    private Integer salesNum;
    @ApiModelProperty("店铺名称")
    private String shopName;
    @ApiModelProperty("店铺标志")
    private String shopIcon;
    @ApiModelProperty("店铺链接url")
    private String shopUrl;
    @ApiModelProperty(" 店铺类型，1-天猫，0-淘宝")
    private Integer shopType;
    @ApiModelProperty("商品描述得分")
    private String commodityScore;
    @ApiModelProperty("卖家服务得分")
    private String sellerScore;
    @ApiModelProperty("物流得分")
    private String logisticsScore;
    @ApiModelProperty("收藏状态,0:未收藏,1:已收藏")
    private Integer collectStatus;
    @ApiModelProperty("分享赚的钱")
    private Double shareMoney;
    @ApiModelProperty("商品原价")
    private Double reservePrice;
    /**
     * By these descriptions, an original price of 100, a coupon of 10 and a commission of 5 give a
     * commodityPrice of 85, a discountPrice of 90 and a favourablePrice of 15; the class stores
     * these values without deriving or checking them.
     */
    @ApiModelProperty("商品价格-到手价,商品原价-优惠券价格-佣金")
    private Double commodityPrice;
    @ApiModelProperty("券后价,商品原价-优惠券价格")
    private Double discountPrice;
    @ApiModelProperty("优惠券价格")
    private Double couponPrice;
    @ApiModelProperty(value = "最终的佣金值", notes = "可能是普通佣金，也可能是vip佣金 也可能是0元购的佣金等")
    private Double commissionPrice;
    /**
     * Jackson skips this field both ways, so it never appears in JSON output and is not read from
     * JSON input, and Swagger hides it.
     */
    @ApiModelProperty(value = "平台佣金值", hidden = true)
    @JsonIgnore
    private Double platformCommissionPrice;
    @ApiModelProperty("普通佣金值")
    private Double normalCommissionPrice;
    @ApiModelProperty("优惠券链接")
    private String couponUrl;
    @ApiModelProperty("惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;
    @ApiModelProperty("惠好省金币数量")
    private Integer goldNum;
    @ApiModelProperty(value = "商品主图", hidden = true)
    private String mainPic;
    @ApiModelProperty("商品提醒状态:1-已设置提醒,0-未设置提醒")
    private Integer remindStatus;
    @ApiModelProperty("推荐内容")
    private String recommendContent;
    @ApiModelProperty("有效状态,0-失效,1-有效")
    private Integer validStatus = 1;
    @ApiModelProperty("是否新人专享  true:是  false:否 （新人专享商品 && 新人）")
    private  Boolean newbieRight;
    @ApiModelProperty("是否vip0元购专享  true:是  false:否 （vip0元购专享商品 && vip）")
    private  Boolean vipZero;
    @ApiModelProperty("双十一标签字段 0:不显示标签  1：双十一预售标签   2：双十一标签  特殊说明：新人专享标签优先级最高")
    private List<String> labelUrl;
    @ApiModelProperty("商品图文详情")
    private List<CommodityDetailInfoDTO> commodityDetailInfos;
    @ApiModelProperty("推荐头像")
    private String headImg;
    @ApiModelProperty(value = "vip佣金值",notes = "如果商品是0元购，则当前佣金值就为0元购的佣金金额")
    private Double vipCommissionPrice;
    /**
     * Primitive, so it defaults to false and can never be null; Lombok names its getter
     * isSpecialCommissionFlag.
     */
    @ApiModelProperty("特殊返佣标志  true:是特殊返佣  false:普通返佣")
    private boolean specialCommissionFlag;
    @ApiModelProperty("购买省-即优惠价格,当前佣金+优惠券")
    private Double favourablePrice;
    /**
     * For a VIP commission of 8 and a normal commission of 5, this holds 3.
     */
    @ApiModelProperty("多返的佣金,即vip佣金减去普通佣金")
    private Double extraCommissionPrice;
    @ApiModelProperty("数据来源：0三方数据 1好单库 2大淘客")
    private Byte source;
}
