/*
 * Lombok-generated data holder for one trial-play advert entry, with Swagger annotations
 * documenting each field for the API docs.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "试玩；淘金 内容信息")
@Data
public class AppAdvertTjgParam {

	@ApiModelProperty("广告编号")
	private int adid;

	@ApiModelProperty("标题 如：爱玩斗地主")
	private String title;

	@ApiModelProperty("副标题 如：新用户玩6局奖8毛")
	private String subTitle;

	@ApiModelProperty("icon图")
	private String iconUrl;

	@ApiModelProperty("显示金额（单位元）/金币  ")
	private String showmoney;

	@ApiModelProperty("详情页地址")
	private String adlink;

	/**
	 * Starts with a fixed default label, so a new instance carries button text even if the setter
	 * is never called.
	 */
	@ApiModelProperty("按钮文案")
	private String buttonText = "马上赚";

}
