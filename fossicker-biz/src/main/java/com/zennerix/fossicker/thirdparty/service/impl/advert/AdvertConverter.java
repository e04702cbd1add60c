/*
 * Routes a third-party advert request object to the converter registered for its exact runtime
 * class, turning it into an EquipmentParam or an AdvertClickHistoryBean. A static block fills one
 * shared map from each converter's type() when the class loads. Both public methods look up the
 * converter through get and then delegate to it. A param class with no entry falls back to this
 * instance's DefaultConverter after an error is logged.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.Advert360Converter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.BxmClickConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.BxmConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.BxmFormConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.DefaultConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.DoumengFormConvert;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.FensitongFormConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.KuaishouClickConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.KuaishouFormConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.QttConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.QttFormConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.TtConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.TtFormConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.converter.TuiaFormConverter;
import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 广告转换器
 *
 */
@Component
public class AdvertConverter implements Converter {

    private static final Logger log = LoggerFactory.getLogger(AdvertConverter.class);

    /**
     * Keyed by the class each converter reports from type() and filled only in the static block. A
     * later converter reporting the same class replaces the earlier one. A converter that keeps
     * the default type() of null is stored under a null key, which no param class can match.
     */
    private static Map<Class<?>, Converter<?>> converterMap = Maps.newHashMap();
    private Converter defaultConverter = new DefaultConverter();

    static {
        initConvert(new QttConverter());
        initConvert(new TtConverter());
        initConvert(new BxmConverter());

        initConvert(new QttFormConverter());
        initConvert(new TtFormConverter());
        initConvert(new KuaishouFormConverter());
        initConvert(new BxmFormConverter());
        initConvert(new DoumengFormConvert());
        initConvert(new TuiaFormConverter());
        initConvert(new FensitongFormConverter());

        initConvert(new Advert360Converter());

        initConvert(new BxmClickConverter());
        initConvert(new KuaishouClickConverter());

    }

    private static void initConvert(Converter converter) {
        converterMap.put(converter.type(), converter);
    }

    private Converter get(Object param) {
        // Lookup uses getClass(), so a subclass of a registered param type is not matched and goes
        // to the default converter; a null param throws NullPointerException here.
        Converter converter = converterMap.get(param.getClass());
        if (null == converter) {
            log.error("请求参数配置错误，使用默认转换器，参数：{}", param.getClass().getSimpleName());
            return defaultConverter;
        }
        return converter;
    }

    @Override
    public EquipmentParam equipment(Object param) {
        return get(param).equipment(param);
    }

    @Override
    public AdvertClickHistoryBean history(Object param) {
        return get(param).history(param);
    }
}
