/*
 * Declares admin operations on custom rebates: a paged list, detail by id, add, edit and removal
 * by id, with writes reporting a Message.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.param.CustomAddParam;
import com.zennerix.fossicker.model.param.CustomEditParam;
import com.zennerix.fossicker.model.param.CustomListParam;
import com.zennerix.fossicker.model.vo.CustomRebateVO;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

public interface RebateService {

    PageWarper<CustomRebateVO> customList(CustomListParam param);

    /**
     * Detail returns the same CustomRebateVO type used in list pages.
     */
    CustomRebateVO detail(Long id);

    Message add(CustomAddParam param);

    Message customEdit(CustomEditParam param);

    Message remove(Long id);
}
