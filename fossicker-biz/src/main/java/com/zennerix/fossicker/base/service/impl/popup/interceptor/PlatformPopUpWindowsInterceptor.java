/*
 * Filter that drops pop-ups aimed at a platform other than the one in the request.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PopUpProcess
public class PlatformPopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor{

    private final static Logger log = LoggerFactory.getLogger(PlatformPopUpWindowsInterceptor.class);

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows){
        List<CommonPopUpWindowsEntry> removeList = popUpWindows.getPopUpWindows().stream()
                .filter(p -> {
                    // A null or zero platform means the pop-up is for all platforms, so it is
                    // kept.
                    if(Objects.isNull(p.getPlatform()) || Objects.equals(p.getPlatform().intValue(), 0)){
                        return false;
                    }else {
                        // Otherwise the entry is removed unless it matches the request platform;
                        // for example, entry platform 2 with request platform 1 is removed.
                        return !Objects.equals(p.getPlatform().intValue(), popUpWindows.getParam().getPlatform());
                    }
                })
                .peek(p->{
                    if(log.isDebugEnabled()){
                        log.debug("平台过滤器，过滤弹窗: {}", p.getName());
                    }
                })
                .collect(Collectors.toList());
        // Collecting first and then calling removeAll avoids changing the list during the stream.
        popUpWindows.getPopUpWindows().removeAll(removeList);
    }
}
