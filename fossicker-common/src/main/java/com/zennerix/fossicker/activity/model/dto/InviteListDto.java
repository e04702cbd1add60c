/*
 * Friends page payload with the expected total earnings, the number of invited friends and the
 * friend rows. With only @Builder and @Data, it has no no-argument constructor, so create it
 * through the builder.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.util.List;

/**
 * 邀请好友，好友页面Dto
 */
@Data
@Builder
@ApiModel("邀请好友，好友页面Dto")
public class InviteListDto {


    /**
     * Kept as a String, so whoever builds this DTO formats the amount.
     */
    @ApiModelProperty("预计总收益")
    private String totalAmount;

    @ApiModelProperty("已邀请好友数")
    private Integer inviteCount;

    @ApiModelProperty("好友列表")
    private List<InviterDto> inviteDtoList;

}
