/*
 * One lottery participant with ticket code and join time. @Builder gives fluent construction
 * through the all-arguments constructor, and @NoArgsConstructor keeps an empty constructor that
 * @Builder alone would remove.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@ApiModel(description = "活动参与者信息")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LotteryParticipantDTO {

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("用户昵称")
    private String nickName;

    @ApiModelProperty("用户头像")
    private String headImg;

    @ApiModelProperty("夺宝劵号码")
    private String code;

    /**
     * Hidden only from the API docs; Jackson still serializes it.
     */
    @ApiModelProperty(hidden = true)
    private Integer codeIndex;

    /**
     * Keeps milliseconds and names no timezone, unlike the other dated DTOs here, so the
     * ObjectMapper's default zone applies.
     */
    @ApiModelProperty("参与时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss.SSS")
    private Date joinTime;
}
