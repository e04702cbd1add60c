package com.zennerix.component.mybatis.utils;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Stand-in helper for the component library's MybatisBatchBuilder: keeps the application context so
 * the static builder can reach the SqlSessionFactory bean.
 */
@Component
public class SqlSessionFactoryHolder implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    static SqlSessionFactory get() {
        if (context == null) {
            throw new IllegalStateException("Spring context not initialised yet");
        }
        return context.getBean(SqlSessionFactory.class);
    }
}
