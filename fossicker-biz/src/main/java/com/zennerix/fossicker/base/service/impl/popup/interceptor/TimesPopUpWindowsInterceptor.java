/*
 * Filter that drops a pop-up once the user's recorded count reaches its configured limit. The
 * count runs either over all time or for the current day, depending on the frequency type.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.bo.UserPopUpedBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@PopUpProcess
public class TimesPopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor{

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows){
        // 用户弹出次数达到配置次数时，过滤该弹窗
        List<CommonPopUpWindowsEntry> removeList = popUpWindows.getPopUpWindows().stream()
                .filter(p -> {

                    // 配置不符合规定时，不需要过滤
                    if(Objects.isNull(p.getFrequencyType()) || Objects.isNull(p.getTimes())){
                        // Without both a frequency type and a limit the entry has no cap and is
                        // kept.
                        return false;
                    }

                    // 用户没有弹出对应弹窗记录，不需要过滤
                    UserPopUpedBO popUpedBO;
                    // No record means the user has never been shown it, so it is kept.
                    if(Objects.isNull(popUpedBO = popUpWindows.getPopUpedInfo().get(Objects.toString(p.getId())))){
                        return false;
                    }
                    // A record with a null times counts as 0 shown.
                    Integer times = Objects.isNull(popUpedBO.getTimes())?0:popUpedBO.getTimes();
                    switch (p.getFrequencyType()){
                        // Total cap: times 3 against a limit of 3 removes the entry, and times 2
                        // keeps it.
                        case 1:
                            // 如果用户弹出总次数达到配置，则过滤
                            return times >= p.getTimes();
                        // Daily cap: with a limit of 3, a record dated today with times 3 removes
                        // the entry, while the same record dated yesterday keeps it, since that
                        // count belongs to another day.
                        case 2:
                            // 如果弹出记录日期不是今天，则不需要过滤
                            if(!DateUtils.isSameDay(popUpedBO.getDay(), new Date())){
                                return false;
                            }
                            // 如果用户当天弹出次数达到配置，则过滤
                            return Objects.nonNull(times) && times >= p.getTimes();
                    }
                    // Any other frequency type applies no cap.
                    return false;
                })
                .peek(p->{
                    if(log.isDebugEnabled()){
                        log.debug("弹出次数过滤器，过滤弹窗: {}", p.getName());
                    }
                })
                .collect(Collectors.toList());
        popUpWindows.getPopUpWindows().removeAll(removeList);
    }
}
