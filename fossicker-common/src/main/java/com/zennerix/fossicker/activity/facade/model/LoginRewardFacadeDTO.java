/*
 * Lombok data holder for a login reward amount and whether it was got.
 */
package com.zennerix.fossicker.activity.facade.model;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class LoginRewardFacadeDTO {
    private BigDecimal reward;
    private Boolean got;
}
