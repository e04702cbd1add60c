/*
 * Filter that keeps a pop-up with a configured opportunity only when the user's recorded pop-up
 * count for it equals that opportunity; pop-ups without an opportunity pass through.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.bo.UserPopUpedBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@PopUpProcess(order = PopUpProcessOrderEn.OPPORTUNITY)
public class OpportunityWindowsInterceptor extends AbstractPopUpWindowsInterceptor{

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows){
        // 配置了弹出时机的弹窗，仅当用户已弹出次数等于该时机时保留
        List<CommonPopUpWindowsEntry> commonPopUpWindowsEntryList = popUpWindows.getPopUpWindows();
        List<CommonPopUpWindowsEntry> removeList = commonPopUpWindowsEntryList.stream()
                .filter(p -> {
                    // A null or zero opportunity means no timing rule, so the entry is kept.
                    if(p.getPopUpOpportunity() == null || Objects.equals(p.getPopUpOpportunity().intValue(), 0)){
                    	return false;
                    }else{
                    	 UserPopUpedBO userPopUpedBO = popUpWindows.getPopUpedInfo().get(Objects.toString(p.getId()));

                         // Example: opportunity 3 keeps the entry only if the record's times is 3;
                         // times 2, a null times or no record at all removes it.
                         if(Objects.nonNull(userPopUpedBO) &&
                                 Objects.nonNull(userPopUpedBO.getTimes()) &&
                                 userPopUpedBO.getTimes().intValue() == p.getPopUpOpportunity().intValue()){
                             return false;
                         }
                         return true;
                    }                   
                })
                .peek(p->{
                    // Uses the logger inherited from the base class, as this class declares none.
                    if(log.isDebugEnabled()){
                        log.debug("用户类型过滤器，过滤弹窗: {}", p.getName());
                    }
                })
                .collect(Collectors.toList());
        // Removals are collected first and applied after the stream ends, so the list is not
        // changed while it is being streamed.
        commonPopUpWindowsEntryList.removeAll(removeList);
        
        
    }
}
