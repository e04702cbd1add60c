/*
 * Numbers the finer-grained reasons a cash reward was granted, such as a normal or boosted red
 * packet or a friend's login, with type codes 1 to 6 in declaration order.
 */
package com.zennerix.fossicker.user.facade.enums;

public enum CashTypeDetail {

    RED_PACKET(1, "普通红包"),
    RED_BOOM_PACKET(2, "膨胀红包"),
    INVITE_LOGIN(3, "好友登录"),
    INVITE_DRAW_VIP(4, "好友领取VIP"),
    PLAY_GAME(5, "试玩赚零花奖励"),
    VIP_INVITE_DRAW_VIP(6,"好友获取领VIP");

    private Integer type;
    private String des;
    private CashTypeDetail cashTypeDetail;

    CashTypeDetail(Integer type, String des) {
        this.type = type;
        this.des = des;
    }


    public String getDes() {
        return des;
    }

    public Integer getType() {
        return type;
    }
}
