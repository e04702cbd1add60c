/*
 * Indexes Spring beans by their support annotations so that account code can look up an action or
 * a handler by enum value. On each context refresh it scans the AccountFlowAction and
 * AccountBusinessHandler beans and reads the annotations of each bean's target class. It stores
 * each bean under the annotation's value, then publishes AttachSuccessEvent. getAction and
 * getHandler are plain map reads that return null for unregistered values.
 */
package com.zennerix.fossicker.service.impl.account;

import com.zennerix.fossicker.service.impl.account.action.AccountFlowAction;
import com.zennerix.fossicker.service.impl.account.annotation.AccountFlowActionSupport;
import com.zennerix.fossicker.service.impl.account.annotation.CashBusinessSupport;
import com.zennerix.fossicker.service.impl.account.annotation.GoldBusinessSupport;
import com.zennerix.fossicker.service.impl.account.handler.AccountBusinessHandler;
import com.zennerix.fossicker.service.impl.account.handler.AttachSuccessEvent;
import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;
import com.google.common.collect.Maps;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Component
public class ComponentAttach{

    private final static Logger log = LoggerFactory.getLogger(ComponentAttach.class);

    /**
     * Keyed by the AccountFlowActionSupport value. A later bean with the same value replaces the
     * earlier one.
     */
    private final Map<AccountFlowActionEnum, AccountFlowAction> actionMap = Maps.newHashMap();

    /**
     * Uses a raw Enum key, so gold and cash handlers share this map. A cash and a gold constant
     * stay distinct keys because enums of different types are never equal.
     */
    private final Map<Enum,AccountBusinessHandler> handlerMaps = Maps.newHashMap();


    /**
     * Runs on every context refresh. Entries are put again over the existing ones and never
     * cleared.
     */
    @EventListener(ContextRefreshedEvent.class)
    public void onApplicationStartedEvent(final ContextRefreshedEvent event){
        ApplicationContext applicationContext = event.getApplicationContext();
        setActions(applicationContext);
        setHandlers(applicationContext);
        // Published only after both maps are filled, so listeners of this event can already use
        // the lookups.
        applicationContext.publishEvent(new AttachSuccessEvent(applicationContext, this));
    }

    /**
     * Returns null when no action declared this value.
     */
    public AccountFlowAction getAction(AccountFlowActionEnum actionEnum){
        return actionMap.get(actionEnum);
    }


    /**
     * Returns null when no handler declared this value. AccountBusinessService checks for that
     * case.
     */
    public AccountBusinessHandler getHandler(Enum anEnum){
        return handlerMaps.get(anEnum);
    }

    private void setActions(ApplicationContext applicationContext){
        Collection<? extends AccountFlowAction> actions = applicationContext.getBeansOfType(AccountFlowAction.class).values();
        actions.forEach(action -> {
            // getTargetClass unwraps AOP proxies, so the annotation is read from the real bean
            // class.
            AccountFlowActionSupport support = AnnotationUtils.getAnnotation(AopUtils.getTargetClass(action), AccountFlowActionSupport.class);
            if(support != null){
                actionMap.put(support.value(),action);
            }

        });
    }

    private void setHandlers(ApplicationContext applicationContext){
        // Collects every handler bean at once, whether it is annotated for cash or for gold.
        Collection<? extends AccountBusinessHandler> cashAccountBusinessHandlerAttachActions = applicationContext.getBeansOfType(AccountBusinessHandler.class).values();
        cashAccountBusinessHandlerAttachActions.forEach(handler -> {
            // AnnotationUtils.getAnnotations can return null when the annotations cannot be read,
            // and the check below guards that case.
            Annotation[] annotations = AnnotationUtils.getAnnotations(AopUtils.getTargetClass(handler));
            if(Objects.nonNull(annotations)){
                for (Annotation annotation : annotations) {
                    // Every annotation on the class is inspected. Any annotation that is not one
                    // of the two support types, including a stereotype annotation, is only logged.
                    if(annotation instanceof GoldBusinessSupport){
                        GoldBusinessSupport support = (GoldBusinessSupport) annotation;
                        // A handler whose value is already registered replaces the existing entry.
                        handlerMaps.put(support.value(),handler);
                    }else if(annotation instanceof CashBusinessSupport){
                        CashBusinessSupport support = (CashBusinessSupport) annotation;
                        handlerMaps.put(support.value(),handler);
                    }else{
                        log.warn("类型: {} 不在预期范围内",annotation);
                    }
                }
            }
        });
    }

}
