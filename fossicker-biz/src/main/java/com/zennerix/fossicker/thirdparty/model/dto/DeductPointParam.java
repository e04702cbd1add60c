/*
 * Request for changing a user's mall points, adding amount, mall and local order numbers,
 * description and status to the shared app key, timestamp and signature fields.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 积分商城扣减/增加积分参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DeductPointParam extends StoreNeceParam {

    /**
     * 积分数
     */
    private Long point;

    /**
     * 积分商城订单号
     */
    private String orderNum;

    private String description;

    /**
     * 订单状态（扣减确认时）
     */
    private String status;

    /**
     * 本系统订单号
     */
    private String appOrderNum;
}
