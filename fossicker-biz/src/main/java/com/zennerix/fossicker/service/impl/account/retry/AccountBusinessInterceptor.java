/*
 * Logs an info line each time an intercepted method call passes through, then proceeds with the
 * call, returning its result and letting any exception propagate unchanged.
 */
package com.zennerix.fossicker.service.impl.account.retry;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 账户业务拦截器
 */
@Component
public class AccountBusinessInterceptor implements MethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(AccountBusinessInterceptor.class);
    @Override
    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        log.info("执行拦截器");
        return methodInvocation.proceed();
    }
}
