/*
 * Minimal user entry in an invite progress list, pairing a user ID with a head image string.
 * Create it by builder or by the no-argument constructor and setters.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 邀请进度用户基本信息DTO
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel("邀请进度用户基本信息DTO")
public class InviteUserBaseInfoDTO {
    private Long userId;
    private String headImg;
}
