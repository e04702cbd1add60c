/*
 * Turns an Advert360Param callback into two records: an EquipmentParam for the device and an
 * AdvertClickHistoryBean tagged ADVERT_360 for the click. Both methods pass os through the same
 * helper, so the device record and the click history agree on platform. type() reports the
 * parameter class that this converter accepts.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.Advert360Param;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Date;

import org.apache.commons.lang3.math.NumberUtils;

public class Advert360Converter implements Converter<Advert360Param> {

    @Override
    public EquipmentParam equipment(Advert360Param callParam) {
        EquipmentParam equipParam = new EquipmentParam();
        equipParam.setImeiMd5(callParam.getImeiMd5());
        equipParam.setIdfa(callParam.getIdfa());
        equipParam.setPhoneModel(callParam.getDevicetype());
        equipParam.setOperatingSystem(adpter(callParam.getOs()));
        return equipParam;
    }


    /**
     * Only the exact string "0" gives the Android code; null, blank or any other value falls
     * through to the iOS code.
     */
    private String adpter(String os) {
        if ("0".equals(os)) {
            return String.valueOf(PlatformEnum.ANDROID.getCode());
        }
        return String.valueOf(PlatformEnum.IOS.getCode());
    }


    @Override
    public AdvertClickHistoryBean history(Advert360Param callParam) {
        // For this type, uid takes uniqueID and unitId takes macMd5, so unitId holds the MAC hash
        // rather than an ad unit value.
        AdvertClickHistoryBean entity = AdvertClickHistoryBean.builder()
                .imeiMd5(callParam.getImeiMd5())
                .idfa(callParam.getIdfa())
                .callBack(callParam.getCallback())
                .uid(callParam.getUniqueID())
                .unitId(callParam.getMacMd5())
                .createTime(new Date())
                .type(ThridpartyAdvertEnum.ADVERT_360.name())
                .os(adpter(callParam.getOs()))
                .build();
        // A blank click time falls back to now. A digits-only value is read as epoch seconds and
        // multiplied by 1000, so "120" becomes 120000 ms. Other non-blank text, such as "12.5" or
        // "-3", fails isDigits and leaves clickTime as the builder left it.
        if (StringUtils.isBlank(callParam.getClicktime())) {
            entity.setClickTime(new Date());
        } else {
            if (NumberUtils.isDigits(callParam.getClicktime())) {
                final long clickSecond = NumberUtils.toLong(callParam.getClicktime());
                entity.setClickTime(new Date(clickSecond * 1000l));
            }
        }
        return entity;
    }

    @Override
    public Class<?> type() {
        return Advert360Param.class;
    }
}
