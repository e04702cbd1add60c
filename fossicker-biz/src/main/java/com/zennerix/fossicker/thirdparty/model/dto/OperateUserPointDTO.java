/*
 * Point-change reply that adds this system's order number to the base status fields.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 积分商城扣减/增加积分应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OperateUserPointDTO extends PointStoreBaseDTO {

    /**
     * 本系统订单号
     */
    private String appOrderNum;

    /**
     * Built through the base fill helper, so status is "ok" and errorMessage is null.
     */
    public static OperateUserPointDTO success(String appOrderNum) {
        OperateUserPointDTO dto = fill(new OperateUserPointDTO(), true, null);
        dto.setAppOrderNum(appOrderNum);
        return dto;
    }

    /**
     * Failure replies carry "fail" and the message, with no order number.
     */
    public static OperateUserPointDTO fail(String errorMessage) {
        return fill(new OperateUserPointDTO(), false, errorMessage);
    }
}
