/*
 * Declares admin operations on pop-up windows: a paged list, detail, create, update and delete,
 * plus recording show and click counts for each pop-up.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.param.PopUpCreateParam;
import com.zennerix.fossicker.model.param.PopUpListParam;
import com.zennerix.fossicker.model.param.PopUpUpdateParam;
import com.zennerix.fossicker.model.vo.PopUpWindowsDetailVO;
import com.zennerix.fossicker.model.vo.PopUpWindowsListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

public interface PopUpService {

    PageWarper<PopUpWindowsListVO> list(PopUpListParam requestParams);

    /**
     * Takes a pop-up id with show and click counts and returns nothing.
     */
    void updatePopUpStatistics(Long popUpId, Long showPopWindowsCount, Long clickPopWindowsCount);

    PopUpWindowsDetailVO detail(Long id);

    ResponseJson update(PopUpUpdateParam requestParams);

    ResponseJson create(PopUpCreateParam requestParams);

    /**
     * Delete here takes a bare Long id, not an IdParam.
     */
    ResponseJson delete(Long id);

}
