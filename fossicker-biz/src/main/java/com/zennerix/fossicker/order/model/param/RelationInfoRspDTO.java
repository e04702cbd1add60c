/*
 * Outcome of a Taobao binding check. ok defaults to false, so only an explicit binding marks
 * success.
 */
package com.zennerix.fossicker.order.model.param;

import lombok.Data;

/**
 * 淘宝渠道/会员授权结果
 */
@Data
public class RelationInfoRspDTO {

    /**
     * 是否已绑定
     */
    private boolean ok;

    private String relationId;

    private String specialId;

    private String message;
}
