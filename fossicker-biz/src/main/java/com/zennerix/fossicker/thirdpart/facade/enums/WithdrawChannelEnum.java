/*
 * Pairs each withdraw channel with the string clients send. Note that getName differs from name():
 * WX_WITHDRAW.getName() returns "WECHAT", which is what callers compare against.
 */
package com.zennerix.fossicker.thirdpart.facade.enums;

/**
 * 提现渠道，名称与客户端传递的提现渠道一致
 */
public enum WithdrawChannelEnum {

    WX_WITHDRAW("WECHAT", "微信提现"),

    ALI_WITHDRAW("ALIPAY", "支付宝提现");

    private final String name;

    private final String desc;

    WithdrawChannelEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
