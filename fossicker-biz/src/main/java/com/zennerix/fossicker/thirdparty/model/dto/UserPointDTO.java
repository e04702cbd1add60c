/*
 * Balance query reply that adds the user's credits, kept as a string, to the base status.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 积分商城查询用户积分应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserPointDTO extends PointStoreBaseDTO {

    /**
     * 用户可用积分
     */
    private String credits;

    /**
     * Status "ok", no error message, and credits exactly as given.
     */
    public static UserPointDTO success(String credits) {
        UserPointDTO dto = fill(new UserPointDTO(), true, null);
        dto.setCredits(credits);
        return dto;
    }

    public static UserPointDTO fail(String errorMessage) {
        return fill(new UserPointDTO(), false, errorMessage);
    }
}
