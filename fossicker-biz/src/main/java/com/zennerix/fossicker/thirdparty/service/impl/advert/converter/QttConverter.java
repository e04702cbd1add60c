/*
 * Converts a QttAdvertParam into device data and a QTT click history entry. The os field passes
 * through one helper for both. The request uid is stored twice, as unitId and as uid, next to the
 * plan id and callback_url.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.QttAdvertParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Date;

public class QttConverter implements Converter<QttAdvertParam> {

    @Override
    public EquipmentParam equipment(QttAdvertParam callParam) {
        // Only androidid, imei, idfa and os reach the equipment record; imeimd5 goes to the
        // history alone.
        EquipmentParam equipParam = new EquipmentParam();
        equipParam.setAndroidId(callParam.getAndroidid());
        equipParam.setImei(callParam.getImei());
        equipParam.setIdfa(callParam.getIdfa());
        equipParam.setOperatingSystem(adpterOS(callParam.getOs()));
        return equipParam;
    }


    /**
     * "0" gives the Android code; every other value, null included, gives the iOS code.
     */
    private String adpterOS(String os) {
        if ("0".equals(os)) {
            return String.valueOf(PlatformEnum.ANDROID.getCode());
        }
        return String.valueOf(PlatformEnum.IOS.getCode());
    }


    @Override
    public AdvertClickHistoryBean history(QttAdvertParam callParam) {
        // clickTime comes from parsing tsms with DateUtils.parseDateNonStrict, while createTime is
        // the moment of conversion; the two are independent.
        return AdvertClickHistoryBean.builder()
                .imei(callParam.getImei())
                .androidId(callParam.getAndroidid())
                .imeiMd5(callParam.getImeimd5())
                .idfa(callParam.getIdfa())
                .callBack(callParam.getCallback_url())
                .createTime(new Date())
                .clickTime(DateUtils.parseDateNonStrict(callParam.getTsms()))
                .unitId(callParam.getUid())
                .planId(callParam.getPlan())
                .uid(callParam.getUid())
                .type(ThridpartyAdvertEnum.QTT.name())
                .os(adpterOS(callParam.getOs()))
                .build();

    }


    @Override
    public Class<?> type() {
        return QttAdvertParam.class;
    }
}
