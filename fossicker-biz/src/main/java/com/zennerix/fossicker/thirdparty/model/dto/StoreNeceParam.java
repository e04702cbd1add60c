/*
 * Common fields each points-mall request carries: user id, app key, timestamp and signature.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.Data;

/**
 * 积分商城请求的公共参数
 */
@Data
public class StoreNeceParam {

    /**
     * 用户id
     */
    private String appUid;

    private String appKey;

    private String timestamp;

    private String sign;
}
