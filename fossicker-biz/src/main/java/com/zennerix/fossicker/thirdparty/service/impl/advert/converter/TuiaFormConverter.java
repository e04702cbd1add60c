/*
 * Maps a TuiaFormAdvertParam to a TUIA_FORM click history; equipment returns null, so no device
 * data is produced.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.TuiaFormAdvertParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;

import java.util.Date;

public class TuiaFormConverter implements Converter<TuiaFormAdvertParam> {

    @Override
    public EquipmentParam equipment(TuiaFormAdvertParam callParam) {
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(TuiaFormAdvertParam callParam) {
        // Request fields land in slots with other names: ua becomes callBack, ip becomes unitId
        // and aoid becomes uid, so readers of those columns must expect these values for this
        // type. Both dates are the conversion moment.
        return AdvertClickHistoryBean.builder().createTime(new Date())
                .clickTime(new Date())
                .callBack(callParam.getUa())
                .unitId(callParam.getIp())
                .uid(callParam.getAoid())
                .type(ThridpartyAdvertEnum.TUIA_FORM.name())
                .userId(callParam.getUserId())
                .build();
    }

    @Override
    public Class<?> type() {
        return TuiaFormAdvertParam.class;
    }
}
