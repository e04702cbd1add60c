/*
 * A plain holder of an option id, a type and a user id; it has no BasicParam fields.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;

@Data
public class WithdrawInfo {
    private Long id;
    private Integer type;
    private Long userId;
}
