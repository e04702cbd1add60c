/*
 * Produces a TT_FORM click history in which the request's link is stored as the callBack and
 * userId is copied; equipment returns null, so no device data is made.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.TtClickFormParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;

import java.util.Date;

/**
 * 巨量悬浮窗广告转换器
 */
public class TtFormConverter implements Converter<TtClickFormParam> {
    @Override
    public EquipmentParam equipment(TtClickFormParam callParam) {
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(TtClickFormParam callParam) {
        // Nothing in the request sets the timestamps; both are the conversion moment, from two
        // separate new Date() calls.
        return AdvertClickHistoryBean.builder()
                .callBack(callParam.getLink())
                .createTime(new Date())
                .clickTime(new Date())
                .type(ThridpartyAdvertEnum.TT_FORM.name())
                .userId(callParam.getUserId())
                .build();
    }

    @Override
    public Class<?> type() {
        return TtClickFormParam.class;
    }
}
