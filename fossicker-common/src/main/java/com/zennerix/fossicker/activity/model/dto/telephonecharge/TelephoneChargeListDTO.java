/*
 * One phone-credit voucher with its state, value and video-watching progress. status runs 1
 * usable, 2 usable next month, 3 locked, 4 expired, 5 used. todayNum, finishDayNum and needDayNum
 * track how many videos are due daily and how many days are done against the days required. All
 * dates serialize in GMT+8.
 */
package com.zennerix.fossicker.activity.model.dto.telephonecharge;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@ApiModel(description = "话费清单")
@Data
public class TelephoneChargeListDTO {

    /**
     * The id is a String, while userId is a Long.
     */
    @ApiModelProperty("话费清单ID")
    private String id;

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("状态：1 可使用 2 下月可用 3 锁定 4 已过期 5 已使用")
    private Byte status;

    @ApiModelProperty("金额")
    private BigDecimal amount;

    @ApiModelProperty("使用时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date usedDate;

    @ApiModelProperty("过期时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date expireDate;

    @ApiModelProperty("每天需要看视频的次数")
    private Integer todayNum;

    @ApiModelProperty("已完成的天数")
    private Integer finishDayNum;

    @ApiModelProperty("需要完成的天数")
    private Integer needDayNum;

    /**
     * useStartDate and useEndDate bound when the voucher can be spent, separately from expireDate.
     */
    @ApiModelProperty("可使用开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date useStartDate;

    @ApiModelProperty("可使用结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date useEndDate;
}
