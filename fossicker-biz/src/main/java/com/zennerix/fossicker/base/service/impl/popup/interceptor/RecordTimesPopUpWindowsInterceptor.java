/*
 * Updates the per-user popup records held in the shared BO for each popup still in the list,
 * creating a record on a popup's first appearance; popup types handled by a close handler are
 * skipped.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.bo.UserPopUpedBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.base.service.impl.popup.interfacies.ClosePopUp;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Date;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * 弹出次数处理器，最后执行：为本次返回的每个弹窗在用户弹窗记录中加一次弹出（弹窗列表写回缓存时一并保存）。
 * 每日弹出次数的弹窗，记录日期不是今天时从0开始计数。
 * 有关闭处理类的弹窗类型（@PopUpProcess的special）在用户关闭时计数，这里不重复计数
 */
@PopUpProcess(order = PopUpProcessOrderEn.RECORD_TIMES)
public class RecordTimesPopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor {

    /**
     * Frequency type whose counts reset daily.
     */
    private static final byte DAILY_FREQUENCY = 2;

    /**
     * Resolved lazily through the provider, so close handlers need not exist when this bean is
     * created.
     */
    @Autowired
    private ObjectProvider<ClosePopUp> closePopUps;

    /**
     * Types of the close handlers that declare a special type; filled on first use.
     */
    private volatile Set<Byte> countedOnClose;

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows) {
        Date now = new Date();
        for (CommonPopUpWindowsEntry entry : popUpWindows.getPopUpWindows()) {
            if (getCountedOnClose().contains(entry.getType())) {
                continue;
            }
            String key = Objects.toString(entry.getId());
            UserPopUpedBO userPopUpedBO = popUpWindows.getPopUpedInfo().get(key);
            if (Objects.isNull(userPopUpedBO)) {
                // New record: not finally closed and with no prior count, so it ends this pass at
                // 1.
                userPopUpedBO = new UserPopUpedBO();
                userPopUpedBO.setPopUpId(entry.getId());
                userPopUpedBO.setType(entry.getType());
                userPopUpedBO.setCategory(entry.getCategory());
                userPopUpedBO.setFinalClose(Boolean.FALSE);
                popUpWindows.getPopUpedInfo().put(key, userPopUpedBO);
            }
            int times = Objects.isNull(userPopUpedBO.getTimes()) ? 0 : userPopUpedBO.getTimes();
            // Example: a daily popup recorded 3 times yesterday restarts at 0 and ends at 1; a
            // non-daily one goes from 3 to 4.
            if (Objects.equals(entry.getFrequencyType(), DAILY_FREQUENCY) && !DateUtils.isSameDay(userPopUpedBO.getDay(), now)) {
                times = 0;
            }
            userPopUpedBO.setTimes(times + 1);
            // The day is moved to now on every update, so the next daily check compares against
            // this showing.
            userPopUpedBO.setDay(now);
        }
    }

    private Set<Byte> getCountedOnClose() {
        if (null == countedOnClose) {
            // Only handlers whose target class has @PopUpProcess with a special other than NONE
            // contribute; once non-null, the set is reused.
            countedOnClose = closePopUps.stream()
                    .map(p -> AnnotationUtils.findAnnotation(AopUtils.getTargetClass(p), PopUpProcess.class))
                    .filter(p -> Objects.nonNull(p) && p.special() != PopUpEnum.NONE)
                    .map(p -> p.special().getType())
                    .collect(Collectors.toSet());
        }
        return countedOnClose;
    }
}
