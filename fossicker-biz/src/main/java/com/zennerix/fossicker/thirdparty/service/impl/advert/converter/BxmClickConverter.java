/*
 * Maps a BxmClickParam into device data and a BXM_CLICK click history entry. In both outputs a
 * non-blank oaid overwrites the imei slot. Both also take the platform from whether idfa is
 * present, so the two records stay consistent.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.BxmClickParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Date;

public class BxmClickConverter implements Converter<BxmClickParam> {
    @Override
    public EquipmentParam equipment(BxmClickParam param) {
        final EquipmentParam equipmentParam = new EquipmentParam();
        equipmentParam.setAndroidId(param.getAndroidid());
        equipmentParam.setAndroidIdMd5(param.getAndroidid_md5());
        equipmentParam.setIdfa(param.getIdfa());
        equipmentParam.setIdfaMd5(param.getIdfa_md5());
        equipmentParam.setImei(param.getImei());
        equipmentParam.setImeiMd5(param.getImei_md5());
        // This runs after setImei, so a non-blank oaid wins over the plain imei; with imei "A" and
        // oaid "B" the imei field ends as "B".
        if (StringUtils.isNotBlank(param.getOaid())) {
            equipmentParam.setImei(param.getOaid());
        }
        equipmentParam.setOperatingSystem(adapter(param));
        return equipmentParam;
    }

    /**
     * A non-blank idfa alone decides the platform: iOS when it is set, Android otherwise, whatever
     * the other identifiers hold.
     */
    private String adapter(BxmClickParam param) {
        if (StringUtils.isNotBlank(param.getIdfa())) {
            return String.valueOf(PlatformEnum.IOS.getCode());
        }
        return String.valueOf(PlatformEnum.ANDROID.getCode());
    }

    @Override
    public AdvertClickHistoryBean history(BxmClickParam param) {
        // One timestamp serves as createTime and as the fallback clickTime, so when time is null
        // the two are equal.
        final Date now = new Date();
        Date clickTime = now;
        if (null != param.getTime()) {
            // time goes straight to new Date(long), so it is read as epoch milliseconds, not the
            // seconds used by Advert360Converter.
            clickTime = new Date(param.getTime());
        }
        final AdvertClickHistoryBean clickHistoryBean = AdvertClickHistoryBean.builder()
                .imei(param.getImei())
                .androidId(param.getAndroidid())
                .idfa(param.getIdfa())
                .callBack(param.getCallback())
                .createTime(now)
                .clickTime(clickTime)
                .type(ThridpartyAdvertEnum.BXM_CLICK.name())
                .os(adapter(param))
                .build();
        if (StringUtils.isNotBlank(param.getOaid())) {
            clickHistoryBean.setImei(param.getOaid());
        }
        return clickHistoryBean;
    }

    @Override
    public Class<?> type() {
        return BxmClickParam.class;
    }
}
