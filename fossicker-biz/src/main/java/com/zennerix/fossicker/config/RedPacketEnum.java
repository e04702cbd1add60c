package com.zennerix.fossicker.config;


/**
 * 会员红包事件
 */
public enum RedPacketEnum {
    /** 开通会员，初始化红包 */
    VIP_INIT_REDPACKET,
    /** 续费会员 */
    VIP_CONTINUE,
    /** 打开每日红包 */
    VIP_OPEN_REDPACKET,
    /** 打开膨胀红包 */
    VIP_OPEN_EXTRA_REDPACKET
}
