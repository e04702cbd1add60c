/*
 * Carries one user's newbie video activity state (watch counts and times, last draw, lifetime
 * total, watched special videos); Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.zennerix.fossicker.user.model.dto;

import lombok.Data;

import java.util.Date;
import java.util.Set;

@Data
public class NewbieVideoActivityInfoDto {
    /**
     * Primitive int, so it reads 0 until set, which is neither of the two listed types.
     */
    private int isNewBieType;//1.活动期用户 2.非活动期间用户
    private Date firstLoginTime;//当前用户id首次登录时间
    private int newbieWatchVideoTimesToday;//今日观看新手活动序列观看次数
    private Date newbieWatchVideoTime;//最近一次新手活动序列观看时间
    private int watchVideoTimesToday;//今日全部视频观看次数
    private Date watchVideoTime;//最近一次视频观看时间
    private Integer type;//打开活动抽取奖实时类型
    private Date drawTime;//最近一次抽奖时间
    private Integer watchVideoTimesAll;//历史累计观看视频次数
    private Set<String> specialVideoWatchedList;//指定视频活动内当前用户观看视频活动内指定视频列表(两个视频或三个视频)
}
