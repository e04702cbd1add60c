package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 秒杀商品展示实体类
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel(description = "秒杀商品展示实体类")
public class SecKillCommodityDTO {

    /**
     * 商品ID
     */
    @ApiModelProperty(value = "商品id")
    private Long goodsId;

    /**
     * 商品标题
     */
    @ApiModelProperty(value = "商品标题")
    private String commodityTitle;

    /**
     * 图片url
     */
    @ApiModelProperty(value = "图片url")
    private String imgUrl;

    /**
     * 商品价格
     */
    @ApiModelProperty(value = "商品价格")
    private Double commodityPrice;


    /**
     * 商品原价
     */
    @ApiModelProperty(value = "商品原价")
    private Double reservePrice;

    /**
     * 总库存
     */
    @ApiModelProperty(value = "总库存")
    private Long totalAmount;

    /**
     * 已抢购数量
     */
    @ApiModelProperty(value = "已抢购数量")
    private Long soldNum;

    /**
     * 开团时间
     */
    @ApiModelProperty(value = "开团时间")
    private String startTime;

    /**
     * 结束时间
     */
    @ApiModelProperty(value = "结束时间")
    private String endTime;

    /**
     * 优惠券面额
     */
    @ApiModelProperty(value = "优惠券面额")
    private Double couponPrice;

    /**
     * 佣金值
     */
    @ApiModelProperty(value = "佣金值")
    private Double commissionPrice;

    /**
     * 售卖状态,1-可售,0-已售完
     */
    @ApiModelProperty(value = "售卖状态,1-可售,0-已售完")
    private Integer soldStatus;

    /**
     * 商品提醒状态:1-已设置提醒,0-未设置提醒
     */
    @ApiModelProperty(value = "商品提醒状态:1-已设置提醒,0-未设置提醒")
    private Integer remindStatus;

    /**
     * 惠好省金币可领状态,0:不可领,1:可领
     */
    @ApiModelProperty(value = "惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;

    /**
     * 惠好省金币数量
     */
    @ApiModelProperty(value = "惠好省金币数量")
    private Integer goldNum;

    /**
     * 已售百分比
     */
    @ApiModelProperty(value = "已售百分比")
    private Double soldPercent;

    /**
     * 是否新人专享  true:是  false:否
     */
    @ApiModelProperty(value = "是否新人专享  true:是  false:否")
    private Boolean newbieRight;

    /**
     * 0:不显示标签  1：双十一预售   2：双十一
     */
    @ApiModelProperty(value = "双十一标签字段 0:不显示标签  1：双十一预售标签   2：双十一标签  特殊说明：新人专享标签优先级最高")
    private List<String> labelType;
}
