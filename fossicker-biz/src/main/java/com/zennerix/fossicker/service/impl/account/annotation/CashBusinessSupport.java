package com.zennerix.fossicker.service.impl.account.annotation;

import com.zennerix.fossicker.user.facade.enums.CashTransactionTypeEnum;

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
 * ##Description : 支持现金交易类型标注
 * 
 * </p>
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface CashBusinessSupport {
	/** 支持现金交易类型 */
	CashTransactionTypeEnum value();
}
