/*
 * Builds device data and a BXM click history entry from a BxmAdvertParam. The callback stored in
 * the history is a fixed constant, not a value from the request, and unitId carries the bxmId.
 * Identifiers are copied into equipment only when non-blank, and the platform follows from idfa
 * alone.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.BxmAdvertParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Date;

public class BxmConverter implements Converter<BxmAdvertParam> {
    /**
     * Fixed callback address written into every history record this class produces; changing it
     * changes where all entries of this type point.
     */
    private static final String BASE_URL = "http://api.adtracker.example/dting/monitor/appActivate";

    @Override
    public EquipmentParam equipment(BxmAdvertParam callParam) {
        EquipmentParam equipParam = new EquipmentParam();
        if (StringUtils.isNotBlank(callParam.getIdfa())) {
            equipParam.setIdfa(callParam.getIdfa());
        }
        // Order matters here: oaid is written first and a non-blank imei then overwrites it, so
        // imei wins in equipment, while history below lets oaid win. With imei "A" and oaid "B",
        // equipment holds "A" and history holds "B".
        if (StringUtils.isNotBlank(callParam.getOaid())) {
            equipParam.setImei(callParam.getOaid());
        }
        if (StringUtils.isNotBlank(callParam.getAndroidId())) {
            equipParam.setAndroidId(callParam.getAndroidId());
        }
        if (StringUtils.isNotBlank(callParam.getImei())) {
            equipParam.setImei(callParam.getImei());
        }
        equipParam.setOperatingSystem(adpteros(callParam));
        return equipParam;
    }

    private String adpteros(BxmAdvertParam callParam) {
        if (StringUtils.isNotBlank(callParam.getIdfa())) {
            return String.valueOf(PlatformEnum.IOS.getCode());
        }
        return String.valueOf(PlatformEnum.ANDROID.getCode());
    }

    @Override
    public AdvertClickHistoryBean history(BxmAdvertParam callParam) {
        // A single Date feeds both createTime and clickTime, so the two are identical.
        Date now = new Date();
        final AdvertClickHistoryBean clickHistoryBean = AdvertClickHistoryBean.builder()
                .imei(callParam.getImei())
                .androidId(callParam.getAndroidId())
                .idfa(callParam.getIdfa())
                .callBack(BASE_URL)
                .createTime(now)
                .clickTime(now)
                .type(ThridpartyAdvertEnum.BXM.name())
                .os(adpteros(callParam))
                .unitId(callParam.getBxmId())
                .build();
        if (StringUtils.isNotBlank(callParam.getOaid())) {
            clickHistoryBean.setImei(callParam.getOaid());
        }
        return clickHistoryBean;
    }

    @Override
    public Class<?> type() {
        return BxmAdvertParam.class;
    }
}
