/*
 * Enumerates the follow-up actions with byte indexes 0 to 4, each with a description, from no
 * action through opening a commodity to jumping elsewhere.
 */
package com.zennerix.fossicker.model.enums;

public enum FollowSelectEnum {

    NULL_FOLLOW_SELECTION((byte) 0, "无"),
    OPEN_COMMODITY((byte) 1, "打开商品"),
    JUMP_LINK((byte) 2, "跳转链接"),
    JUMP_SEARCH((byte) 3, "跳转搜索"),
    TAO_BAO_UNION_ACTION((byte) 4, "跳转淘宝联盟官方活动");


    private Byte index;
    private String msg;

    public Byte getIndex() {
        return index;
    }

    /**
     * The setters change the enum constant itself, so a change is visible to every user of that
     * constant.
     */
    public void setIndex(Byte index) {
        this.index = index;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    FollowSelectEnum(Byte index, String msg) {
        this.index = index;
        this.msg = msg;
    }
}
