/*
 * Holds one app-trial ad listing as a plain data holder: Lombok's @Data generates the accessors,
 * equals, hashCode and toString, and the Swagger annotations describe each field in the API docs.
 * Size, amount and stop time are kept as unparsed strings.
 */
package com.zennerix.fossicker.activity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "试玩零花app信息")
public class AppInfoForSwlh {
    @ApiModelProperty(value = "广告id")
    private Long adid;

    @ApiModelProperty(value = "广告名称")
    private String adname;

    @ApiModelProperty(value = "广告简介")
    private String intro;

    /**
     * Lombok keeps the underscore in accessor names, giving getFirst_des and setFirst_des.
     */
    @ApiModelProperty(value = "第一步奖励描述")
    private String first_des;

    @ApiModelProperty(value = "应用大小")
    private String appsize;

    @ApiModelProperty(value = "应用包名")
    private String pagename;

    @ApiModelProperty(value = "icon url")
    private String imgurl;

    @ApiModelProperty(value = "显示金额")
    private String showmoney;

    @ApiModelProperty(value = "预计下线时间")
    private String stoptime;

    /**
     * The status is a string code, so compare it with "0" or "1", not with numbers.
     */
    @ApiModelProperty(value = "用户当前状态 0：未下载； 1：触发过下载 ；2-3：已注册账号")
    private String ustatus;

    @ApiModelProperty(value = "货币单位  元")
    private String unit;

    @ApiModelProperty(value = "连接地址")
    private String adlink;
}
