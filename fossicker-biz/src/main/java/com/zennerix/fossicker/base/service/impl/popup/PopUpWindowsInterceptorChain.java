/*
 * Once all singletons exist, collects every bean carrying @PopUpProcess that is also an
 * interceptor and sorts them. Each invoke then runs them in that order over one shared
 * FilterPopUpWindowsBO, so earlier interceptors decide what later ones see. Beans that are also
 * processes are given their popup type during collection.
 */
package com.zennerix.fossicker.base.service.impl.popup;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.base.service.impl.popup.interfacies.PopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.interfacies.PopUpWindowsProcess;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * 弹窗过滤链：按@PopUpProcess的order依次执行所有过滤器和处理流程，并为处理流程设置其支持的弹窗类型（special）
 */
@Component
public class PopUpWindowsInterceptorChain implements SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(PopUpWindowsInterceptorChain.class);

    private final ApplicationContext applicationContext;

    private final List<PopUpWindowsInterceptor> interceptors = new ArrayList<>();

    @Autowired
    public PopUpWindowsInterceptorChain(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Runs after every singleton is created, so all annotated beans are available; an invoke
     * before this sees an empty chain and changes nothing.
     */
    @Override
    public void afterSingletonsInstantiated() {
        List<PopUpWindowsInterceptor> found = new ArrayList<>();
        applicationContext.getBeansWithAnnotation(PopUpProcess.class).values().forEach(bean -> {
            // Annotated beans that are not interceptors are skipped.
            if (!(bean instanceof PopUpWindowsInterceptor)) {
                return;
            }
            // Read from the target class because a proxy class may not carry the annotation.
            PopUpProcess popUpProcess = getPopUpProcess(bean);
            if (bean instanceof PopUpWindowsProcess) {
                ((PopUpWindowsProcess) bean).setProcessSupportPopUp(popUpProcess.special());
            }
            found.add((PopUpWindowsInterceptor) bean);
        });
        // 同一顺序内按类名排列，保证每次启动的执行顺序一致
        found.sort(Comparator.<PopUpWindowsInterceptor>comparingInt(p -> getPopUpProcess(p).order().getOrder())
                .thenComparing(p -> AopUtils.getTargetClass(p).getName()));
        // Ties on order fall back to the fully qualified class name, e.g. two interceptors at the
        // same order run a.A before a.B.
        interceptors.addAll(found);
        log.info("弹窗过滤链：{}", interceptors.stream().map(p -> AopUtils.getTargetClass(p).getSimpleName()).collect(Collectors.toList()));
    }

    private PopUpProcess getPopUpProcess(Object bean) {
        return AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean), PopUpProcess.class);
    }

    /**
     * 依次执行过滤链，过滤器直接修改参数中的弹窗列表和用户弹窗记录
     */
    public void invoke(FilterPopUpWindowsBO popUpWindows) {
        // Each interceptor mutates the same object in place, so what one removes, later ones never
        // see.
        for (PopUpWindowsInterceptor interceptor : interceptors) {
            interceptor.invoke(popUpWindows);
        }
    }
}
