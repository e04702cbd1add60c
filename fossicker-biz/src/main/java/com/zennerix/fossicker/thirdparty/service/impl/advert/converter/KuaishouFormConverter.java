/*
 * Builds a KUAISHOU_FORM click history from the request's callback and userId; equipment returns
 * null, so no device data is produced.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouFormParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;

import java.util.Date;

/***
 * 悬浮窗快手
 */
public class KuaishouFormConverter implements Converter<KuaishouFormParam> {

    @Override
    public EquipmentParam equipment(KuaishouFormParam callParam) {
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(KuaishouFormParam callParam) {
        // No click time is read from the request; both dates are taken at conversion, each from
        // its own new Date() call, so they can differ slightly.
        return AdvertClickHistoryBean.builder()
                .callBack(callParam.getCallback())
                .createTime(new Date())
                .clickTime(new Date())
                .type(ThridpartyAdvertEnum.KUAISHOU_FORM.name())
                .userId(callParam.getUserId())
                .build();
    }

    @Override
    public Class<?> type() {
        return KuaishouFormParam.class;
    }

}
