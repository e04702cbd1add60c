/*
 * Profile of a simulated lottery entrant: id, sex code, nickname, avatar and the time it is
 * planned to join.
 */
package com.zennerix.fossicker.activity.model.vo.lottery;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 参与抽奖的虚拟用户（缓存于redis）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LotteryVirtaulUserBean {

    private Long id;

    private Byte sex;

    private String nickname;

    private String headImg;

    /**
     * 计划参与时间
     */
    private Date addTime;
}
