/*
 * Maps one ad-click parameter object into a device record (equipment) and a click-history row
 * (history). Both methods read the same incoming fields and share adapterOs, so for the same input
 * the two results carry the same platform code. Each call builds a new object and keeps no state
 * between calls.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.TtAdvertParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.Date;

/**
 * 今日头条点击监控参数转换：os为"0"时为安卓，其余为iOS；oaid不为空时写入imei
 */
public class TtConverter implements Converter<TtAdvertParam> {

    @Override
    public EquipmentParam equipment(TtAdvertParam param) {
        EquipmentParam equipmentParam = new EquipmentParam();
        equipmentParam.setAndroidId(param.getAndroidid());
        equipmentParam.setImei(param.getImei());
        // When oaid is non-blank it replaces the imei set on the line above. When oaid is blank or
        // null, the raw imei stays in the imei slot.
        if (StringUtils.isNotBlank(param.getOaid())) {
            equipmentParam.setImei(param.getOaid());
        }
        equipmentParam.setIdfa(param.getIdfa());
        equipmentParam.setOperatingSystem(adapterOs(param.getOs()));
        return equipmentParam;
    }

    /**
     * Only the exact string "0" maps to the Android code. A null os, "1" or any other value falls
     * through to iOS. The enum code is returned as a string.
     */
    private String adapterOs(String os) {
        if ("0".equals(os)) {
            return String.valueOf(PlatformEnum.ANDROID.getCode());
        }
        return String.valueOf(PlatformEnum.IOS.getCode());
    }

    @Override
    public AdvertClickHistoryBean history(TtAdvertParam param) {
        // clickTime falls back to the current time when timestamp is blank; otherwise
        // DateUtils.parseDateNonStrict parses it. The imei set in this builder is the raw value
        // and is replaced below when oaid is present.
        AdvertClickHistoryBean history = AdvertClickHistoryBean.builder()
                .imei(param.getImei())
                .androidId(param.getAndroidid())
                .oaid(param.getOaid())
                .idfa(param.getIdfa())
                .callBack(param.getCallback_url())
                .createTime(new Date())
                .clickTime(StringUtils.isBlank(param.getTimestamp()) ? new Date() : DateUtils.parseDateNonStrict(param.getTimestamp()))
                .unitId(param.getCid())
                .planId(param.getAdid())
                .type(ThridpartyAdvertEnum.TT.name())
                .os(adapterOs(param.getOs()))
                .build();
        if (StringUtils.isNotBlank(param.getOaid())) {
            history.setImei(param.getOaid());
        }
        return history;
    }

    @Override
    public Class<?> type() {
        // Returns the parameter class this converter accepts.
        return TtAdvertParam.class;
    }
}
