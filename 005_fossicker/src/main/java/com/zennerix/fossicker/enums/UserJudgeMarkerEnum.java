/*
 * Lists four user setting markers, each holding a fixed index, 0 to 3, returned by getIndex.
 */
package com.zennerix.fossicker.enums;

public enum UserJudgeMarkerEnum {
    SET_NICK_NAME(0),
    SET_HEAD_IMG(1),
    SET_USER_ORDER_PRIVACY(2),
    SET_SPECIAL(3);
    int index;

    public int getIndex() {
        return index;
    }

    UserJudgeMarkerEnum(int index) {
        this.index = index;
    }
}
