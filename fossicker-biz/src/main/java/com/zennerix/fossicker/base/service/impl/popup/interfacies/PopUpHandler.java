package com.zennerix.fossicker.base.service.impl.popup.interfacies;

import com.zennerix.fossicker.vo.BasicParam;

/**
 * 弹窗处理接口
 */
public interface PopUpHandler<T extends BasicParam> {
    /**
     * 处理
     * @param param 参数
     * @return 处理结果
     */
    <R> R handle(final T param);

    /**
     * 当前处理器支持处理的类型
     * @return 弹窗的类型
     */
    Class<? extends T> support();
}
