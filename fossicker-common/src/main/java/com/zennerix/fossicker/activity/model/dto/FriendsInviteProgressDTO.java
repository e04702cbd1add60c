/*
 * Data holder for invite progress. It carries a friend total, a count of VIP monthly cards and a
 * list of per-user progress entries. Build it with the Lombok builder, or with the public
 * no-argument constructor and setters, because the all-argument constructor is package-only.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 邀请进度信息DTO
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel("邀请进度信息DTO")
public class FriendsInviteProgressDTO {

    @ApiModelProperty("好友总数")
    private Integer friendNum;

    @ApiModelProperty("vip月卡张数")
    private Integer vipCardNum;

    @ApiModelProperty("用户进度list")
    List<InviteUserBaseInfoDTO> userProcessInfo;

}
