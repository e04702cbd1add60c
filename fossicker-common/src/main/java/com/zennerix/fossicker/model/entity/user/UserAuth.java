/*
 * Ties a user id to an auth type and a token, with timestamps.
 */
package com.zennerix.fossicker.model.entity.user;

import java.util.Date;
import lombok.Data;

@Data
public class UserAuth {

    private Long id;

    private Long userId;

    private String authType;

    private String token;

    private Date createTime;

    private Date modifyTime;
}
