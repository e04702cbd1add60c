/*
 * Sends each login to a handler chosen by the param's concrete class, and ends a session by
 * removing the user's entry from HASH_USER_TOKEN. Spring calls setApplicationContext before
 * afterPropertiesSet, which builds the class-to-handler map from every AbstractLoginHandler bean.
 * doLogin therefore works only once that map exists.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.service.LoginService;
import com.zennerix.fossicker.service.impl.login.AbstractLoginHandler;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.fossicker.user.model.param.LogoutParam;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl implements LoginService, ApplicationContextAware, InitializingBean {

    private Map<Class<?>, AbstractLoginHandler> loginHandlerMap;
    private final RedisHashMapAdapter redisHashMapAdapter;
    private ApplicationContext applicationContext;

    @Autowired
    public LoginServiceImpl(RedisHashMapAdapter redisHashMapAdapter) {
        this.redisHashMapAdapter = redisHashMapAdapter;
    }

    @Override
    public <T extends BaseLoginParam> Message doLogin(T param) {
        // The lookup needs an exact class match. A subclass of a supported param class finds no
        // handler, and the map returns null.
        AbstractLoginHandler handler = loginHandlerMap.get(param.getClass());
        return handler.execLogin(param);
    }

    @Override
    public void setApplicationContext(@NotNull ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public Boolean logout(LogoutParam param) {
        // Removes the user's field from the token hash and returns true whether or not a field
        // existed.
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_TOKEN, param.getUserId().toString());
        return true;
    }

    @Override
    public void afterPropertiesSet() {
        Map<String, AbstractLoginHandler> loginHandlerBeanMap = this.applicationContext.getBeansOfType(AbstractLoginHandler.class);
        Collection<AbstractLoginHandler> handlers = loginHandlerBeanMap.values();
        loginHandlerMap = Maps.newHashMap();
        handlers.forEach(handler -> {
            // Each handler is keyed by the class its support() reports. If two handlers report the
            // same class, the one put later replaces the earlier, and the bean map's order decides
            // which one that is.
            AbstractLoginHandler handler1 = loginHandlerMap.put(handler.support(), handler);
        });
    }
}
