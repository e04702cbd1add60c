/*
 * Runtime-retained marker for classes that binds each annotated class to one
 * AccountFlowActionEnum, so the value can be read reflectively from the class at run time.
 */
package com.zennerix.fossicker.service.impl.account.annotation;

import com.zennerix.fossicker.user.facade.enums.AccountFlowActionEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>##Description : 账户交易类型标注接口，站在变动账户的角度 </p>
 *
 */
@Target({
        ElementType.TYPE
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountFlowActionSupport {
    // Required element with no default, so every use must name exactly one action.
    AccountFlowActionEnum value() ;
}
