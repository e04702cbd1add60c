/*
 * Carries one advert material's display content and targeting conditions as a plain data object
 * that is returned to clients. Lombok generates the getters, setters, toString, equals and
 * hashCode, so the class holds no logic of its own. The Swagger annotations describe each field in
 * the generated API documentation, and fields marked hidden are left out of that documentation.
 */
package com.zennerix.fossicker.activity.model.vo;

import com.zennerix.fossicker.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Because equals and hashCode call the superclass, two instances are equal only when these fields
 * and the fields inherited from BaseBean all match.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "广告Vo")
public class AdvertVo extends BaseBean {

    /**
     * Identifies the material itself, while relationId further down identifies the link between
     * this material and a particular advert.
     */
    @ApiModelProperty(value = "广告素材id")
    private Long materialId;
    /**
     * 素材标题
     */
    @ApiModelProperty(value = "素材标题")
    private String title;
    /**
     * 素材副标题
     */
    @ApiModelProperty(value = "素材副标题")
    private String subTitle;
    /**
     * 素材类型,1-文字，2-图片，3-任务素材
     */
    @ApiModelProperty(value = "素材类型,1-文字，2-图片，3-任务素材")
    private Integer type;
    /**
     * 素材文字内容
     */
    @ApiModelProperty(value = "素材文字内容")
    private String content;
    /**
     * 显示文案
     */
    @ApiModelProperty(value = "显示文案")
    private String description;
    /**
     * 图片高度
     */
    @ApiModelProperty(value = "图片高度")
    private String imgHeight;
    /**
     * 图片宽度
     */
    @ApiModelProperty(value = "图片宽度")
    private String imgWidth;
    /**
     * 图片地址
     */
    @ApiModelProperty(value = "图片地址")
    private String imgUrl;
    /**
     * 跳转协议地址
     */
    @ApiModelProperty(value = "跳转协议地址")
    private String url;
    /**
     * 图标图片地址
     */
    @ApiModelProperty(value = "图标图片地址")
    private String iconUrl;
    /**
     * 审核展示标志,0-不限,1-非审核状态下展示,2-审核状态下展示
     */
    @ApiModelProperty(value = "审核展示标志,0-不限,1-非审核状态下展示,2-审核状态下展示")
    private Integer approvalFlag;
    /**
     * 平台,0-不限,1-ios,2-android
     */
    @ApiModelProperty(value = "平台,0-不限,1-ios,2-android  ")
    private Integer platform;
    /**
     * 前置条件 0-无 1：授权淘宝 2：版本更新 3：vip
     *
     * @see #preconditions
     * 已失效，用preconditions字段标识多个前置条件
     * 如果是老版本，只会返回版本更新条件
     */
    @Deprecated
    @ApiModelProperty(value = "前置条件 0-无 1：授权淘宝 2：版本更新 3：vip --已失效，用preconditions字段标识多个前置条件" +
            "如果是老版本，只会返回版本更新条件")
    private Integer precondition;
    /**
     * 前置条件 1：授权淘宝 2：版本更新 3：vip  多个条件的组合
     */
    @ApiModelProperty(value = "前置条件 1：授权淘宝 2：版本更新 3：vip 多个条件的组合")
    private List<Integer> preconditions;
    /**
     * 是否热词
     */
    @ApiModelProperty(value = "是否热词")
    private Boolean hot;
    /**
     * 淘宝联盟推广位id
     */
    @ApiModelProperty(value = "淘宝联盟推广位ID")
    private String adzoneId;
    /**
     * 试玩列表显示金额 单位元
     */
    @ApiModelProperty(value = "试玩列表app 显示金额 单位元")
    private String showmoney;
    /**
     * 查看更多url 试玩和淘金谷时下发
     */
    @ApiModelProperty(value = "查看更过URL  试玩和淘金谷时下发    1.3.0新增")
    private String totalUrl;
    /**
     * 下载地址
     *  当precondition = 2的时候下发
     */
    @ApiModelProperty(value = "下载地址 ，当precondition = 2的时候下发")
    private String downloadUrl;
    /**
     * 淘客联盟官方活动id
     */
    @ApiModelProperty(value = "淘客联盟官方活动id", hidden = true)
    private String promotionSceneId;
    /**
     * 是否开卡 0：不限制 1：必须开卡 2：未开卡
     */
    @ApiModelProperty(value = "是否开卡，0：不限制、1：必须开卡、2：未开卡", hidden = true)
    private Integer openVip;
    /**
     * 广告素材与广告的关联ID
     */
    @ApiModelProperty(value = "广告素材与广告的关联ID", hidden = true)
    private Long relationId;

    /**
     * Uses the same three-value coding as firstTakeOutOrderFlag. For example, a value of 1 targets
     * users who still have a first-order chance, and 0 applies no restriction.
     */
    @ApiModelProperty(value = "是否有首单机会 0-不限,1-有,2-没有")
    private Integer firstOrderFlag;

    /**
     * 0-不限,1-有,2-没有
     */
    @ApiModelProperty(value = "是否有外卖首单机会 0-不限,1-有,2-没有")
    private Integer firstTakeOutOrderFlag;

    /**
     * Holds the label code as a String even though the documented codes are the numbers 0 through
     * 5, so callers compare it as text, for example "2" for the popular label.
     */
    @ApiModelProperty(value = "标签 0-无 1-上新 2-热门 3-限时 4-限量 5-劲爆")
    private String label;

}
