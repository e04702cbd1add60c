/*
 * One row of the invited-friends list: user ID, phone, cumulative views, contributed gold and
 * whether the user has been reminded.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

/**
 * 好友列表Dto
 */
@Data
@Builder
@ApiModel(description = "邀请好友列表")
public class InviterDto {


    @ApiModelProperty("用户id")
    private Long userId;


    /**
     * The annotation's example shows a masked number, but this field does not enforce masking.
     */
    @ApiModelProperty("手机:139xxx0086")
    private String phone;

    @ApiModelProperty("累计浏览量")
    private Integer browseCount;


    @ApiModelProperty("贡献金币")
    private Integer contributeGold;


    /**
     * A Boolean wrapper, so it can be null as well as true or false.
     */
    @ApiModelProperty("是否已经提醒该用户，true:已提醒，false:未提醒")
    private Boolean remind;



}
