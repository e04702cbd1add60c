/*
 * Performs an HTTP GET through OkHttpUtils and retries it with Spring Retry: up to three attempts,
 * 50 ms apart, but only when the call throws IOException. A blank body becomes a plain Exception,
 * which the retry rule does not match, so that case fails at once without another attempt.
 */
package com.zennerix.fossicker.commodity.service.externel.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.common.utils.OkHttpUtils;
import com.zennerix.fossicker.commodity.service.externel.QueryWithRetryService;
import com.zennerix.newidea.component.tools.StringUtils;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Service;

@Service
public class QueryWithRetryServiceImpl implements QueryWithRetryService {
    private static final Logger log = LoggerFactory.getLogger(QueryWithRetryServiceImpl.class);

    /**
     * Get请求方法（带重试机制)
     *
     * @param queryUrl
     * @param paramMap
     * @return
     */
    @Retryable(value = {IOException.class},
            maxAttempts = 3, backoff = @Backoff(50L))
    @Override
    public String doGetWithRetry(String queryUrl, Map<String, Object> paramMap) throws Exception {
        String searchResultStr;
        try {
            // Each failed attempt logs the URL and the parameters as JSON, so three failures leave
            // three error entries.
            searchResultStr = OkHttpUtils.get(queryUrl, paramMap);
        } catch (IOException e) {
            log.error("请求异常," +
                            "请求路径为:{}, 请求参数为:{}, " +
                            "异常为:{}",
                    queryUrl, JSON.toJSONString(paramMap), e);
            // 原样抛出IOException以触发重试
            throw e;
        }
        // Runs only after a request that did not throw, and rejects a blank body.
        if (StringUtils.isBlank(searchResultStr)) {
            throw new Exception("请求结果为空");
        }
        return searchResultStr;
    }
}
