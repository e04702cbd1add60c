package com.zennerix.fossicker.activity.model.vo.lottery;

import java.io.Serializable;
import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The builder needs the all-args constructor, which is package access so outside code builds
 * through the builder or the no-arg constructor and setters.
 */
@Builder
@ToString
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class LotteryPhaseBean implements Serializable {

    private Long id;

    private Long lotteryId;

    private String phaseNum;

    private Integer status;

    /**
     * if the lottery is open, the winner id
     */
    private Long winnerId;
    /**
     * winner's head portrait link
     */
    private String winnerHeadUrl;
    /**
     * winner name
     */
    private String winnerName;
    /**
     * winner code
     */
    private String winnerCode;
    /**
     * date win time
     */
    private Date winTime;

    /**
     * lottery join condition number
     */
    private Integer conditionNum;

    /**
     * join lottery participant number
     */
    private Integer participantNum;

    /**
     * database val create time
     */
    private Date createTime;

    /**
     * database val modify time
     */
    private Date modifyTime;

    /**
     * last phase id
     */
    private Long lastPhaseId;

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
}
