/*
 * Carries one account transaction's user, amount and related record id, plus a string-keyed map
 * that processing steps fill with addParam and read back with getParam.
 */
package com.zennerix.fossicker.service.impl.account.param;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import lombok.Data;

/**
 * 账户交易参数的基类
 */
@Data
public class BaseAccountTranParam {

    private Long userId;

    /**
     * 现金为元，金币为个数
     */
    private BigDecimal amount;

    private Long relationId;

    /**
     * 重试中（第一次处理失败后置为true）
     */
    private boolean retrying;

    /**
     * 处理过程中携带的数据
     */
    private Map<String, Object> paramMap = new HashMap<>();

    public void addParam(String key, Object value) {
        paramMap.put(key, value);
    }

    /**
     * The cast is unchecked, so a wrong target type throws ClassCastException at the caller's use
     * site, and a missing key returns null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key) {
        return (T) paramMap.get(key);
    }
}
