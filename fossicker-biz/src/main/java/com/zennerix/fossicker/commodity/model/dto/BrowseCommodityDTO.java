/*
 * Response data for a browsed commodity: its goods id, the gold and commission rewards for sharing
 * it, and its favourite status. The boxed types stay null when unset.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "浏览商品返回特定信息实体")
@Data
public class BrowseCommodityDTO {

    @ApiModelProperty(value = "淘宝商品id")
    private String goodsId;

    @ApiModelProperty(value = "分享的金币奖励")
    private Long shareGoldReward;

    @ApiModelProperty(value = "分享的佣金奖励")
    private Double shareCommissionReward;

    @ApiModelProperty(value = "商品收藏状态")
    private Integer collectionStatus;
}
