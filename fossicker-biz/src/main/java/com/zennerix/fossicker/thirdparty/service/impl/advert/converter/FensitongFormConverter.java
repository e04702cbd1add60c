/*
 * Turns a FengsitongFormParam into a FENSITONG_FORM click history whose unitId is mark_id and
 * whose userId is copied over; equipment returns null, so no device record exists.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.FengsitongFormParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;

import java.util.Date;

public class FensitongFormConverter implements Converter<FengsitongFormParam> {

    @Override
    public EquipmentParam equipment(FengsitongFormParam callParam) {
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(FengsitongFormParam callParam) {
        // Both timestamps come from separate new Date() calls, so the click time is the moment of
        // conversion, not a time sent by the caller.
        return AdvertClickHistoryBean.builder().createTime(new Date())
                .clickTime(new Date())
                .unitId(callParam.getMark_id())
                .type(ThridpartyAdvertEnum.FENSITONG_FORM.name())
                .userId(callParam.getUserId())
                .build();
    }

    @Override
    public Class<?> type() {
        return FengsitongFormParam.class;
    }
}
