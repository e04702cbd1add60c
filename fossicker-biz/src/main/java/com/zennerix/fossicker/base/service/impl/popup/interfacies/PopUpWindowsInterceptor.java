/*
 * Entry point through which a filter step inspects and prunes the candidate pop-ups.
 */
package com.zennerix.fossicker.base.service.impl.popup.interfacies;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;

/**
 * 切面处理器
 */
public interface PopUpWindowsInterceptor {

    void invoke(FilterPopUpWindowsBO popUpWindows);

}
