/*
 * Carries one prize record: display text, images, value, a participant threshold and ordering,
 * plus hidden audit and deletion fields. Lombok generates the accessors, equality, toString and
 * builder, and Swagger annotations describe each field in the API documentation.
 */
package com.zennerix.fossicker.model.vo.lottery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel(description = "活动信息")
@Builder
@ToString
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class LotteryBean implements Serializable {

    @ApiModelProperty("奖品ID")
    private Long id;

    @ApiModelProperty("奖品显示标题")
    private String title;

    @ApiModelProperty("奖品列表图片")
    private String listImgUrl;

    @ApiModelProperty("详情图片地址")
    private String detailImgUrl;

    @ApiModelProperty("奖品价值")
    private BigDecimal cost;

    @ApiModelProperty("开奖需要的人数")
    private Integer conditionNum;

    @ApiModelProperty(value = "order")
    private Integer order;

    /**
     * Hidden fields are left out of the API documentation but are still serialized.
     */
    @ApiModelProperty(hidden = true)
    private Date createTime;

    @ApiModelProperty(hidden = true)
    private Long creator;

    @ApiModelProperty(hidden = true)
    private Date modifyTime;

    @ApiModelProperty(hidden = true)
    private Boolean deleteFlag;

    @ApiModelProperty(hidden = true)
    private Date deleteTime;

    @ApiModelProperty(hidden = true)
    private Long deleter;

    @ApiModelProperty(hidden = true)
    private Integer phaseCount;

    /**
     * Because this is a primitive, an unset status is 0 rather than null.
     */
    @ApiModelProperty("活动当前状态，0：下架，1：上架")
    private int status;

    private static final long serialVersionUID = 1L;
}
