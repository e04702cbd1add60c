/*
 * Runtime-retained type annotation that ties a class to one GoldTransactionTypeEnum; being
 * meta-annotated with @Component, Spring component scanning also registers classes carrying it as
 * beans.
 */
package com.zennerix.fossicker.service.impl.account.annotation;

import com.zennerix.fossicker.user.facade.enums.GoldTransactionTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 
 * <p>
 * 
 * ##Description : 标注交易类型
 * 
 * </p>
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface GoldBusinessSupport {
	// Required element with no default: each annotated class declares exactly one gold transaction
	// type.
	GoldTransactionTypeEnum value();
}
