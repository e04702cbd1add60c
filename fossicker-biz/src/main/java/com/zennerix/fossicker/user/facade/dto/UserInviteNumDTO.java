/*
 * Pairs a user ID with the number of users that user invited, with Lombok-generated accessors and
 * builder.
 */
package com.zennerix.fossicker.user.facade.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * This constructor is package-private, so outside code builds instances through the builder or the
 * no-argument constructor and setters.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@NoArgsConstructor
@Data
@ToString
public class UserInviteNumDTO {
    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 邀请人数
     */
    private Integer inviteNum;
}
