/*
 * Marks an advert filter, and the Component meta-annotation makes it a Spring component.
 */
package com.zennerix.fossicker.activity.service.advert.annotation;

import com.zennerix.fossicker.activity.model.enums.AdvertPositionEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 广告过滤器
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface AdverFilter {

    // Positions this filter applies to; an empty value makes it a default filter, run before
    // position filters for every request.
    AdvertPositionEnum[] value() default {};

}
