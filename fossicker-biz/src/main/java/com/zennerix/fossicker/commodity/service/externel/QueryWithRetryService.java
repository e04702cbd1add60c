package com.zennerix.fossicker.commodity.service.externel;

import java.util.Map;

/**
 * Returns the raw response body and throws when the request does not succeed.
 */
public interface QueryWithRetryService {
    /**
     * Get请求方法（带重试机制)
     *
     * @param queryUrl
     * @param paramMap
     * @return
     */
    String doGetWithRetry(String queryUrl, Map<String, Object> paramMap) throws Exception;
}
