/*
 * Tags a strategy class with the commodity source it serves; runtime retention lets the proxy read
 * it from bean target classes, and @Component makes tagged classes beans.
 */
package com.zennerix.fossicker.commodity.service.commodity.info.source.annotation;

import com.zennerix.fossicker.commodity.model.constant.CommoditySourceEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface CommoditySourceStage {
    CommoditySourceEnum value();
}
