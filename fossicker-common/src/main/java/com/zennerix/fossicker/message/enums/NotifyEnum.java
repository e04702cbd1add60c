/*
 * Names the kinds of notification a push can carry; MixPushParam holds one as notifyType, and many
 * constants share names with SmsTempEnum entries.
 */
package com.zennerix.fossicker.message.enums;

public enum NotifyEnum {

    /**
     * 消息通知的枚举
     *
     * @see NotifyParamEnum
     */

    ELE_PURCHASE_ORDER_SUCCESS,
    ELE_SHARE_ORDER_SUCCESS,
    ZERO_COMMODITY_ORDER_SYNC,
    ZERO_COMMODITY_ORDER_SUCCESS,
    INVITE_AWARD,
    INDIANAPOLIS_DRAW_MSG,
    YESTERDAY_GOLD_THAN_5000,
    APPRENTICED_INVITE_FINISH_ORDER,
    SHARE_MONEY_FINISH_ORDER,
    SELF_BUY_FINISH_ORDER,
    /**
     * 邀请好友收益通知
     */
    INVITE_SUCCESS;
}
