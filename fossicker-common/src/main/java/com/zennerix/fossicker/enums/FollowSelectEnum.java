/*
 * Lists the follow-up actions, coded 0 to 4, where 0 means none; each constant holds a boxed byte
 * index and a display message.
 */
package com.zennerix.fossicker.enums;

public enum FollowSelectEnum {

    /**
     * 为空
     */
    NULL_FOLLOW_SELECTION((byte)0, "无"),

    /**
     * 打开商品
     */
    OPEN_COMMODITY((byte)1, "打开商品"),

    /**
     * 跳转连接
     */
    JUMP_LINK((byte)2, "跳转链接"),

    /**
     * 跳转搜索
     */
    JUMP_SEARCH((byte)3, "跳转搜索"),

    /**
     * 跳转淘宝联盟官方活动
     */
    TAO_BAO_UNION_ACTION((byte)4, "跳转淘宝联盟官方活动");


    private Byte index;

    private String msg;


    public Byte getIndex() {
        return index;
    }

    /**
     * Changes the one shared enum instance, so the new index is seen everywhere that constant is
     * used.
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
