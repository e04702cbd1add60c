/*
 * Links a user id to a type and an identifying value, with a creation time.
 */
package com.zennerix.fossicker.model.entity.user;

import java.util.Date;
import lombok.Data;

@Data
public class UserPreReg {

    private Long id;

    private Long userId;

    private String type;

    private String identifyValue;

    private Date createTime;
}
