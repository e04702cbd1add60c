/*
 * One lottery entry in a phase, holding the ticket code, the entrant's display name and avatar,
 * and a flag that is true for virtual entrants; builder and both constructors are generated.
 */
package com.zennerix.fossicker.activity.model.vo.lottery;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 抽奖活动参与记录
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LotteryParticipantBean implements Serializable {

    private Long id;

    /**
     * 夺宝劵号码
     */
    private String code;

    private Date createTime;

    private Long phaseId;

    private Long userId;

    private String userName;

    private String userHead;

    /**
     * 是否虚拟用户，true：虚拟用户
     */
    private Boolean userType;

    private static final long serialVersionUID = 1L;
}
