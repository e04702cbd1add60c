/*
 * Base filter step for the pop-up list: invoke returns at once when the request is null or its
 * pop-up list is empty, and otherwise runs the subclass's doInvoke, which removes entries from
 * that shared list in place.
 */
package com.zennerix.fossicker.base.service.impl.popup;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.service.impl.popup.interfacies.PopUpWindowsInterceptor;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public abstract class AbstractPopUpWindowsInterceptor implements PopUpWindowsInterceptor {

    protected Logger log = LoggerFactory.getLogger(getClass());

    @Autowired
    protected RedisHashMapAdapter redisHashMapAdapter;

    @Override
    public void invoke(FilterPopUpWindowsBO popUpWindows) {
        if(Objects.isNull(popUpWindows) || CollectionUtils.isEmpty(popUpWindows.getPopUpWindows())){
            // 没有弹窗无需过滤
            return;
        }
        // Any exception from doInvoke is logged and swallowed so the caller goes on; entries
        // already removed before the failure stay removed.
        try {
            // 过滤
            doInvoke(popUpWindows);
        }catch (Exception e){
            log.error("执行弹窗过滤出错", e);
        }

    }

    protected abstract void doInvoke(FilterPopUpWindowsBO popUpWindows);
}
