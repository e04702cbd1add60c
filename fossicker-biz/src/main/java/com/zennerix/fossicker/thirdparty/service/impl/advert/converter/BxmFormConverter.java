/*
 * Records a BXM_FORM click history keyed by bxmId as unitId, with the request's userId; no device
 * data is produced.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.BxmFormParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;

import java.util.Date;

/***
 * 悬浮窗广告转换
 */
public class BxmFormConverter implements Converter<BxmFormParam> {
    @Override
    public EquipmentParam equipment(BxmFormParam callParam) {
        // Callers get null here and must cope with having no device record.
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(BxmFormParam callParam) {
        // createTime and clickTime each come from a separate new Date() call, so they may differ
        // by a millisecond.
        return AdvertClickHistoryBean.builder()
                .unitId(callParam.getBxmId())
                .createTime(new Date())
                .clickTime(new Date())
                .type(ThridpartyAdvertEnum.BXM_FORM.name())
                .userId(callParam.getUserId())
                .build();
    }

    @Override
    public Class<?> type() {
        return BxmFormParam.class;
    }
}
