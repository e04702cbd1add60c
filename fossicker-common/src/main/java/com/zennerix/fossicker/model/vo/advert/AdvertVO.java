/*
 * Carries one advert entry for API output, with each field documented for Swagger; Lombok @Data
 * generates the getters, setters, equals, hashCode and toString, so the class holds no logic of
 * its own.
 */
package com.zennerix.fossicker.model.vo.advert;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class AdvertVO {

    @ApiModelProperty("素材与广告位关系id")
    private Long relationId;

    @ApiModelProperty("素材id[已废弃]")
    private Long materialId;

    /**
     * Several material ids share one string, so each id must be split out on commas before use.
     */
    @ApiModelProperty("广告配置的多个素材ID，使用英文逗号分隔")
    private String materialIds;

    @ApiModelProperty("顺序")
    private Integer order;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("素材副标题")
    private String subTitle;

    @ApiModelProperty("图片地址")
    private String imgUrl;

    @ApiModelProperty("跳转协议地址")
    private String url;

    /**
     * Stored as a String though its codes are numbers, so comparisons must use text values such as
     * "1".
     */
    @ApiModelProperty("投放位置类型,1：首页BANNER区域 2：首页ICON快捷入口 3：我的BANNER区域 4：我的ICON区域")
    private String positionType;

    @ApiModelProperty("投放位置类型名称")
    private String positionName;

    @ApiModelProperty("审核展示标志,0-不限,1-非审核状态下展示,2-审核状态下展示")
    private Integer approvalFlag;

    @ApiModelProperty("平台,0-不限,1-ios,2-android")
    private Integer platform;

    @ApiModelProperty("前置条件 0-无 1：授权淘宝 2：版本更新")
    private Integer precondition;

    @ApiModelProperty("多个前置条件 0-无 1：授权淘宝 2：版本更新 3: vip")
    private String preconditions;

    @ApiModelProperty("上下架状态，1-上架，2-下架")
    private Integer statusType;

    @ApiModelProperty("是否热词，0-否，1-是")
    private Integer hotWords;

    @ApiModelProperty("是否开卡，0：不限制、1：必须开卡、2：未开卡")
    private Integer openVip;

}
