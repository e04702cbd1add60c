/*
 * Extends GoldWithdrawRightNowParam with an option id and an integer type; both are boxed and null
 * when absent.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 金币提现（新流程），按 type（ActivityTypeEnum）选择处理
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewVersionGoldWithdrawParam extends GoldWithdrawRightNowParam {
    private Long id;
    private Integer type;
}
