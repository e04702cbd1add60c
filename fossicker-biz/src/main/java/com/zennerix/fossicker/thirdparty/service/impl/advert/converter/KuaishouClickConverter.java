/*
 * Turns an ad-platform click callback into a device parameter and a click-history record. The OS
 * is iOS when idfaMd5 is present and Android otherwise, and a present oaid replaces imei in both
 * outputs.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouClickParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Date;

/**
 * 快手点击监控参数转换：idfaMd5不为空时为iOS，其余为安卓；oaid不为空时写入imei
 */
public class KuaishouClickConverter implements Converter<KuaishouClickParam> {

    @Override
    public EquipmentParam equipment(KuaishouClickParam param) {
        EquipmentParam equipmentParam = new EquipmentParam();
        equipmentParam.setImei(param.getImei());
        // oaid wins over imei: imei "A" with oaid "B" stores "B"; a blank oaid keeps imei, even
        // when imei is null.
        if (StringUtils.isNotBlank(param.getOaid())) {
            equipmentParam.setImei(param.getOaid());
        }
        equipmentParam.setAndroidIdMd5(param.getAndroidIdMd5());
        equipmentParam.setIdfaMd5(param.getIdfaMd5());
        equipmentParam.setOperatingSystem(adapterOs(param));
        return equipmentParam;
    }

    private String adapterOs(KuaishouClickParam param) {
        if (StringUtils.isNotBlank(param.getIdfaMd5())) {
            return String.valueOf(PlatformEnum.IOS.getCode());
        }
        return String.valueOf(PlatformEnum.ANDROID.getCode());
    }

    @Override
    public AdvertClickHistoryBean history(KuaishouClickParam param) {
        Date now = new Date();
        AdvertClickHistoryBean history = AdvertClickHistoryBean.builder()
                .imei(param.getImei())
                .oaid(param.getOaid())
                .callBack(param.getCallback())
                .createTime(now)
                .clickTime(StringUtils.isBlank(param.getTs()) ? now : new Date(Long.parseLong(param.getTs())))
                .unitId(param.getIp())
                .type(ThridpartyAdvertEnum.KUAISHOU_CLICK.name())
                .os(adapterOs(param))
                .build();
        // The builder set imei first; this applies the same oaid override as equipment().
        if (StringUtils.isNotBlank(param.getOaid())) {
            history.setImei(param.getOaid());
        }
        return history;
    }

    @Override
    public Class<?> type() {
        return KuaishouClickParam.class;
    }
}
