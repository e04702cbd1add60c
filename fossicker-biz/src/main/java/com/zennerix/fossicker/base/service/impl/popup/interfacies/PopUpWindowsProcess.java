/*
 * Lets a processor be told which pop-up type it handles before it runs.
 */
package com.zennerix.fossicker.base.service.impl.popup.interfacies;

import com.zennerix.fossicker.base.enums.PopUpEnum;

public interface PopUpWindowsProcess {
    /**
     * 设置当前处理器支持响应的弹窗类型
     * @param popUpEnum 弹窗类型
     */
    void setProcessSupportPopUp(final PopUpEnum popUpEnum);
}
