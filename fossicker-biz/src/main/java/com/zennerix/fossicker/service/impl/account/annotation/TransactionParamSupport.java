/*
 * Runtime-retained type annotation recording which BaseAccountTranParam subclass an annotated type
 * works with, readable by reflection at run time.
 */
package com.zennerix.fossicker.service.impl.account.annotation;

import com.zennerix.fossicker.service.impl.account.param.BaseAccountTranParam;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>
 * 
 * ##Description : 标注交易参数类型
 * 
 * </p>
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TransactionParamSupport {
	// Bounded to BaseAccountTranParam subtypes, so only transaction parameter classes can be named
	// here.
	Class<? extends BaseAccountTranParam> value();
}
