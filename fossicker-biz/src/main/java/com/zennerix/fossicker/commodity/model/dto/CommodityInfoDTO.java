package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

/**
 * 商品详情返回值
 */
@ApiModel("商品详情")
@Data
@Builder
@ToString
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
public class CommodityInfoDTO {
    /**
     * 商品id
     */
    @ApiModelProperty("商品id")
    private Long goodsId;

    /**
     * 商品标题
     */
    @ApiModelProperty("商品标题")
    private String commodityTitle;

    /**
     * 商品图片链接
     */
    @ApiModelProperty("商品图片list")
    private List<String> imgUrlList;


    /**
     * 销量
     */
    @ApiModelProperty("销量")
    private Integer salesNum;

    /**
     * 店铺名称
     */
    @ApiModelProperty("店铺名称")
    private String shopName;

    /**
     * 店铺标志
     */
    @ApiModelProperty("店铺标志")
    private String shopIcon;

    /**
     * 店铺链接url
     */
    @ApiModelProperty("店铺链接url")
    private String shopUrl;


    /**
     * 店铺类型，1-天猫，0-淘宝
     */
    @ApiModelProperty(" 店铺类型，1-天猫，0-淘宝")
    private Integer shopType;

    /**
     * 商品描述得分
     */
    @ApiModelProperty("商品描述得分")
    private String commodityScore;

    /**
     * 卖家服务得分
     */
    @ApiModelProperty("卖家服务得分")
    private String sellerScore;

    /**
     * 物流得分
     */
    @ApiModelProperty("物流得分")
    private String logisticsScore;

    /**
     * 商品原价
     */
    @ApiModelProperty("商品原价")
    private Double reservePrice;

    /**
     * 商品价格（到手价）= 商品原价 - 优惠券价格 - 佣金
     */
    @ApiModelProperty("商品价格（到手价）= 商品原价 - 优惠券价格 - 佣金")
    private Double commodityPrice;

    /**
     * 券后价 = 商品原价 - 优惠券价格
     */
    @ApiModelProperty("券后价 = 商品原价 - 优惠券价格")
    private Double discountPrice;
    /**
     * 优惠券价格
     */
    @ApiModelProperty("优惠券价格")
    private Double couponPrice;

    /**
     * 佣金值 （三方平台给的佣金值）
     */
    @ApiModelProperty("佣金值 （三方平台给的佣金值）")
    private Double platformCommissionPrice;

    /**
     * 优惠券链接
     * 如果是已入库且上架的商品，在1.5.0之前会既时返回，1.5.0之后需调用4-09-01获取
     * 如果是库外商品，则既时返回
     */
    @ApiModelProperty("优惠券链接" +
            "如果是已入库且上架的商品，在1.5.0之前会既时返回，1.5.0之后需调用4-09-01获取" +
            "如果是库外商品，则既时返回")
    private String couponUrl;

    /**
     * 商品主图
     */
    @ApiModelProperty(value = "商品主图" ,hidden = true)
    private String mainPic;

    /**
     * 推荐内容
     */
    @ApiModelProperty("推荐内容")
    private String recommendContent;


    /**
     * 商品状态：0下架 1上架
     */
    @ApiModelProperty("商品状态：0下架 1上架")
    private Byte status;

    /**
     * 来源
     */
    private Byte soruce;
    /**
     * 图文详情json
     */
    @ApiModelProperty("图文详情json")
    private List<CommodityDetailInfoDTO> detailInfo;


}
