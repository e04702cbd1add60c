/*
 * Builds a QTT_FORM click history from a QttFormAdvertParam, carrying callback, plan and userId,
 * and the uid in both unitId and uid. Equipment returns null, so no device record exists.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.QttFormAdvertParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Date;

/***
 * 趣头条悬浮窗广告转换
 */
public class QttFormConverter implements Converter<QttFormAdvertParam> {

    @Override
    public EquipmentParam equipment(QttFormAdvertParam callParam) {
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(QttFormAdvertParam callParam) {
        // clickTime is parsed from tsms by DateUtils.parseDateNonStrict, while createTime is taken
        // at conversion.
        return AdvertClickHistoryBean.builder()
                .callBack(callParam.getCallback())
                .createTime(new Date())
                .clickTime(DateUtils.parseDateNonStrict(callParam.getTsms()))
                .unitId(callParam.getUid())
                .planId(callParam.getPlan())
                .uid(callParam.getUid())
                .type(ThridpartyAdvertEnum.QTT_FORM.name())
                .os(adpteros(callParam.getOs()))
                .userId(callParam.getUserId())
                .build();
    }

    /**
     * Same rule as the other os helpers: only "0" maps to the Android code, and anything else,
     * including null, maps to iOS.
     */
    private String adpteros(String os) {
        if ("0".equals(os)) {
            return String.valueOf(PlatformEnum.ANDROID.getCode());
        }
        return String.valueOf(PlatformEnum.IOS.getCode());
    }

    @Override
    public Class<?> type() {
        return QttFormAdvertParam.class;
    }
}
