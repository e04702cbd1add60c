/*
 * Declares admin operations on pop-up rules: a paged list, detail by id, update, create, delete
 * and an unpaged listAll. Writes answer with ResponseJson.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.PopUpRuleCreateParam;
import com.zennerix.fossicker.model.param.PopUpRuleListParam;
import com.zennerix.fossicker.model.param.PopUpRuleUpdateParam;
import com.zennerix.fossicker.model.vo.PopUpRuleDetailVO;
import com.zennerix.fossicker.model.vo.PopUpRuleListAllVO;
import com.zennerix.fossicker.model.vo.PopUpRuleListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

import org.springframework.web.bind.annotation.RequestParam;

public interface PopUpRuleService {

    /**
     * Pages rule list VOs, while listAll returns all rules without paging.
     */
    PageWarper<PopUpRuleListVO> list(@RequestParam PopUpRuleListParam requestParams);

    PopUpRuleDetailVO detail(Long id);

    ResponseJson update(PopUpRuleUpdateParam requestParams);

    ResponseJson create(PopUpRuleCreateParam requestParams);

    /**
     * Deletion takes an IdParam object rather than a Long id.
     */
    ResponseJson delete(IdParam idParam);

    List<PopUpRuleListAllVO> listAll();
}
