/*
 * A request to place an advert in a position: order, material ids, audit and platform flags,
 * preconditions, a hot-word flag and a card filter. AdvertEditParam extends this class, so any
 * field added here also reaches edits.
 */
package com.zennerix.fossicker.model.param.advert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "添加广告")
public class AdvertAddParam {

    @ApiModelProperty("广告位id")
    private Long positionId;

    @ApiModelProperty("顺序")
    private Integer order;

    @ApiModelProperty("素材id[已废弃]")
    private Long materialId;

    /**
     * Several ids go in one comma-separated string, for example "12,15" for two materials,
     * alongside the single materialId.
     */
    @ApiModelProperty("广告配置的多个素材ID，使用英文逗号分隔")
    private String materialIds;

    @ApiModelProperty("审核展示标志,0-不限,1-非审核状态下展示,2-审核状态下展示")
    private Integer approvalFlag;

    @ApiModelProperty("平台,0-不限,1-ios,2-android")
    private Integer platform;

    @ApiModelProperty("前置条件 0-无 1：授权淘宝 2：版本更新")
    private Integer precondition;

    /**
     * preconditions is a String holding several codes, and it adds code 3 (vip) to the single-code
     * precondition list.
     */
    @ApiModelProperty("多个前置条件 0-无 1：授权淘宝 2：版本更新 3: vip")
    private String preconditions;

    @ApiModelProperty("是否热词，0-否，1-是")
    private Integer hotWords;

    @ApiModelProperty("是否开卡，0：不限制、1：必须开卡、2：未开卡")
    private Integer openVip;
}
