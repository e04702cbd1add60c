/*
 * Filter for counting one user's orders of a given extended order type.
 */
package com.zennerix.fossicker.order.model.param;

import lombok.Data;

@Data
public class UserOwnOrderWithExtendInfoCountParam {

    private Long userId;

    private Byte orderExtendType;

}
