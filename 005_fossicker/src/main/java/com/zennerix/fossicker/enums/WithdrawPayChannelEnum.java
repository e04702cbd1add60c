package com.zennerix.fossicker.enums;


/**
 * 提现打款渠道，code 为客户端传入的渠道值
 */
public enum WithdrawPayChannelEnum {
    WECHAT("WECHAT", "微信"),
    ALIPAY("ALIPAY", "支付宝");

    private final String code;
    private final String des;

    WithdrawPayChannelEnum(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public static String getDesByCode(String code) {
        for (WithdrawPayChannelEnum e : values()) {
            if (e.code.equals(code)) {
                return e.des;
            }
        }
        return null;
    }
}
