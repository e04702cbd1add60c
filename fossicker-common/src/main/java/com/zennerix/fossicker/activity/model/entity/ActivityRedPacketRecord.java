/*
 * Claim entry linking a user to the red-packet tier they took and the time of the claim.
 */
package com.zennerix.fossicker.activity.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 碎片活动红包领取记录
 */
@Data
public class ActivityRedPacketRecord implements Serializable {

    private Long id;

    private Long userId;

    private Long redPacketId;

    private Date createTime;

    private static final long serialVersionUID = 1L;
}
