/*
 * One contract: reward(userId) returns a BigDecimal for that user.
 */
package com.zennerix.fossicker.activity.service;

import java.math.BigDecimal;

public interface ActivityAction {
    BigDecimal reward(Long userId);
}
