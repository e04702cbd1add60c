/*
 * Records a user's latest check-in day count and time; the all-args constructor is
 * package-private, so other packages use builder() or setters.
 */
package com.zennerix.fossicker.activity.model.vo;

import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Builder
public class ClockInfo {
    //最后打卡天数
    private Integer clockLastDays;

    //最后打卡时间
    private Date clockLastTime;
}
