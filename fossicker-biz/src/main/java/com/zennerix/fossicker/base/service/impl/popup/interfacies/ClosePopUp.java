/*
 * Contract for closing a pop-up from business code, given its close parameters.
 */
package com.zennerix.fossicker.base.service.impl.popup.interfacies;

import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;

public interface ClosePopUp {
    /**
     * 业务关闭弹窗
     * @param param 弹窗关闭参数
     */
    void close(final PopUpWindowsCloseParam param);
}
