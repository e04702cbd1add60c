/*
 * Stores a DOUMENG_FORM click history with the userId. The whole parameter object is serialized to
 * JSON with fastjson and kept as the callBack value. Device data is never produced.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.converter;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.DoumengFormParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Converter;

import java.util.Date;

public class DoumengFormConvert implements Converter<DoumengFormParam> {

    @Override
    public EquipmentParam equipment(DoumengFormParam callParam) {
        return null;
    }

    @Override
    public AdvertClickHistoryBean history(DoumengFormParam callParam) {
        // Serializing callParam captures all of its readable properties, so adding a field to
        // DoumengFormParam changes the stored callBack text.
        return AdvertClickHistoryBean.builder()
                .callBack(JSONObject.toJSONString(callParam))
                .createTime(new Date())
                .clickTime(new Date())
                .type(ThridpartyAdvertEnum.DOUMENG_FORM.name())
                .userId(callParam.getUserId())
                .build();
    }

    @Override
    public Class<?> type() {
        return DoumengFormParam.class;
    }

}
