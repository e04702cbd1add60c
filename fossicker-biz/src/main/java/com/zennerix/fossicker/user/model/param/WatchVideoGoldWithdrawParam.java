/*
 * Extends the immediate-withdraw parameters with a video type code, an option id and an integer
 * type.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 观看视频达标后的自动提现
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WatchVideoGoldWithdrawParam extends GoldWithdrawRightNowParam {
    private String videoTypeCode;
    private Long id;
    private Integer type;
}
