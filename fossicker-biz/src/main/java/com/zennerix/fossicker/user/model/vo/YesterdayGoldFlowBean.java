/*
 * Per-user gold flow figures for yesterday; the primitive longs default to zero.
 */
package com.zennerix.fossicker.user.model.vo;

import lombok.Data;

@Data
public class YesterdayGoldFlowBean {

    private long total;

    private long firedGold;

    private long userId;
}
