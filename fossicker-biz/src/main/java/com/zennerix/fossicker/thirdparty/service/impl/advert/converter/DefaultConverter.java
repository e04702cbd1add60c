/*
 * Fallback converter on the raw Converter type: both methods ignore their argument and return
 * null, so its user gets neither device data nor a history record.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认的转换器
 */
public class DefaultConverter implements Converter {
    private static final Logger log = LoggerFactory.getLogger(DefaultConverter.class);

    @Override
    public EquipmentParam equipment(Object callParam) {
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(Object param) {
        return null;
    }
}
