/*
 * Class-level marker, itself a Spring @Component, kept at runtime so annotated classes become
 * beans and their settings can be read by reflection.
 */
package com.zennerix.fossicker.base.service.impl.popup.annotation;

import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Documented
@Component
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PopUpProcess {

    PopUpEnum[] value() default {};

    // Only a value other than NONE registers the bean as the close strategy for that type.
    PopUpEnum special() default PopUpEnum.NONE;

    PopUpProcessOrderEn order() default PopUpProcessOrderEn.GENERAL;
}
