/*
 * Contract for the admin side of the pop-up windows themselves, each of which references a
 * material and a rule, the same three ids that updatePopUpStatistics takes. Besides paged listing,
 * detail, create and update, delete here takes the window id directly rather than an IdParam.
 */
package com.zennerix.fossicker.admin.pop;

import com.zennerix.fossicker.model.param.pop.PopUpCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpListParam;
import com.zennerix.fossicker.model.param.pop.PopUpUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpWindowsDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpWindowsListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

/**
 * 弹窗管理
 */
public interface PopUpService {

    PageWarper<PopUpWindowsListVO> list(PopUpListParam param);

    /**
     * 更新活动统计信息
     *
     * @param popUpId         弹窗ID
     * @param popUpMaterialId 素材ID
     * @param popUpRuleId     规则ID
     */
    void updatePopUpStatistics(Long popUpId, Long popUpMaterialId, Long popUpRuleId);

    PopUpWindowsDetailVO detail(Long popUpId);

    ResponseJson update(PopUpUpdateParam param);

    ResponseJson create(PopUpCreateParam param);

    ResponseJson delete(Long popUpId);

}
