package com.zennerix.fossicker.user.model.constant;

/**
 * 签约状态：0：未签约，1:签约中 2:已解约
 */
public class UserContractOrderStatus {
    /**
     * 未签约
     */
    public static final byte NOT_CONTRACT = 0;

    /**
     * 签约中
     */
    public static final byte CONTRACTING = 1;

    /**
     * 已解约
     */
    public static final byte CANCEL_CONTRACT = 2;


}
