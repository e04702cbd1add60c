/*
 * Filters a paged withdrawal record query and inherits its paging fields from PageParam. Every
 * filter is optional, and Spring binds the two time bounds from strings in yyyy-MM-dd HH:mm:ss
 * form.
 */
package com.zennerix.fossicker.model.param.withdraw;

import com.zennerix.newidea.component.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 提现记录请求参数
 */
@Data
@ApiModel(description = "提现记录请求参数")
public class WithdrawListParam extends PageParam {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("用户名称")
    private String nickName;

    /**
     * 是否到账
     */
    @ApiModelProperty("是否到账 1：全部|2：是|3：否")
    private Integer isTransactionSucceed;

    /**
     * 状态
     */
    @ApiModelProperty("审核状态筛选： 0-全部 1-审核中 2-支付成功 3-支付失败 4-审核失败")
    private Integer status;

    /**
     * 开始时间
     */
    @ApiModelProperty(value = "查询开始时间 yyyy-MM-dd HH:mm:ss",example = "2019-07-25 00:00:00")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date queryStartTime;
    /**
     * 截止时间
     */
    @ApiModelProperty(value = "查询截止时间 yyyy-MM-dd HH:mm:ss",example = "2019-07-25 00:00:00")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date queryEndTime;

    /**
     * Here 0 selects every type, while isTransactionSucceed uses 1 for all.
     */
    @ApiModelProperty(value = "提现类型 0：全部|1：金币提现|2：现金提现")
    private Integer withdrawType;
}
