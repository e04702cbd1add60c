/*
 * Names the newly referred user and the referring user for a zero-commission help order.
 */
package com.zennerix.fossicker.order.facade.param;

import lombok.Data;

@Data
public class HelpZeroCommodityOrderParam {

    /**
     * 被拉新的用户id
     */
    private Long userId;

    /**
     * 拉新的用户id
     */
    private Long superiorUserId;

}
