/*
 * Routes a bind request to the BindService whose support() class equals the parameter's runtime
 * class. The routing map is filled once from every BindService bean when the application has
 * started.
 */
package com.zennerix.fossicker.service.impl.bind;

import com.zennerix.fossicker.service.BindService;
import com.zennerix.fossicker.user.model.param.BindParam;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
public class BindServiceProxy  {
    private static final Logger log = LoggerFactory.getLogger(BindServiceProxy.class);
    Map<Class, BindService> bindServiceMap = Maps.newHashMap();

    public Message bind(BindParam param) {
        if(Objects.isNull(param)){
            return Message.build(false).setMessage("请求参数为空");
        }
        // The lookup uses the exact class, so a subclass of a supported parameter type finds no
        // service. Before startup finishes the map is empty and every request fails.
        BindService bindService = bindServiceMap.get(param.getClass());
        if (Objects.isNull(bindService)) {
            log.warn("绑定参数类型: {} 不存在对应的处理类", param.getClass());
            return Message.build(false).setMessage("绑定失败");
        }
        return bindService.bind(param);
    }

    @EventListener(ApplicationStartedEvent.class)
    public void onApplicationEvent(ApplicationStartedEvent event){
        Collection<BindService> bindServices = event.getApplicationContext().getBeansOfType(BindService.class).values();
        bindServices.forEach(p->{
            // If two services report the same support() class, only the last one visited stays in
            // the map.
            bindServiceMap.put(p.support(), p);
        });
    }

}
