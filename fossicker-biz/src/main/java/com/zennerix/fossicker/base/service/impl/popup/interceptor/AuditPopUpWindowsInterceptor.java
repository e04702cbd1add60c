/*
 * Filter that, when the app version is under audit, removes every pop-up flagged to hide during
 * audit.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.facade.param.AppVersionParam;
import com.zennerix.fossicker.base.service.AppVersionService;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

@PopUpProcess
public class AuditPopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor{

    private final static Logger log = LoggerFactory.getLogger(AuditPopUpWindowsInterceptor.class);

    @Autowired
    private AppVersionService appVersionService;


    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows){
        // 如果是审核状态，过滤掉所有不在审核中展示的弹窗
        AppVersionParam param = new AppVersionParam();
        // Copies same-named properties from the list request into the version lookup parameter.
        BeanUtils.copyProperties(popUpWindows.getParam(), param);
        Boolean auditStatus = appVersionService.getAuditStatus(param);
        // auditStatus is unboxed here, so a null result throws; the base class logs it and leaves
        // the list unfiltered.
        if(auditStatus){
            if(log.isDebugEnabled()){
                log.debug("审核中，过滤掉所有不在审核中展示的弹窗");
            }
            // Entries with auditHide 1 are dropped; any other value keeps the entry.
            popUpWindows.getPopUpWindows().removeIf(p->p.getAuditHide().intValue()==1);
        }
    }
}
