/*
 * Ledger entry for one fragment grant, recording the award, the phase, the user, a source code and
 * when it happened.
 */
package com.zennerix.fossicker.activity.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 碎片领取流水
 */
@Data
public class ActivityAwardPhaseRecordEntity implements Serializable {

    private Long id;

    private Long awardId;

    private Long phaseId;

    private Long userId;

    /**
     * 来源 {@link com.zennerix.fossicker.activity.constants.DebrisReceiveType}
     */
    private Integer source;

    private Date createTime;

    private static final long serialVersionUID = 1L;
}
