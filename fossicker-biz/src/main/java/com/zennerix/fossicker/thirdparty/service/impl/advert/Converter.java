package com.zennerix.fossicker.thirdparty.service.impl.advert;

import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;

/**
 * 转换器,将第三方参数转成内部参数
 *
 */
public interface Converter<T> {

    /**
     * 设备参数转换
     *
     * @param param 参数对象
     * @return 转后结果
     */
    EquipmentParam equipment(T param);

    /**
     * 点击历史对象转换
     *
     * @param param 参数对象
     * @return 转换后结果
     */
    AdvertClickHistoryBean history(T param);


    /**
     * 定义参数类型
     *
     * @return 参数类型
     */
    default Class<?> type() {
        return null;
    }

}
