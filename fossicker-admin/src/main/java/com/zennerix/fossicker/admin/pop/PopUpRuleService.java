/*
 * Contract for the admin side of pop-up display rules: paged and full listing, detail, create,
 * update and delete. PopUpRuleServiceImpl fulfils it and clears the cached pop-ups of the affected
 * display position after each write.
 */
package com.zennerix.fossicker.admin.pop;

import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleListParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleListAllVO;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

import org.springframework.web.bind.annotation.RequestParam;

/**
 * 弹窗管理-规则
 */
public interface PopUpRuleService {

    PageWarper<PopUpRuleListVO> list(@RequestParam PopUpRuleListParam param);

    PopUpRuleDetailVO detail(Long popUpRuleId);

    ResponseJson update(PopUpRuleUpdateParam param);

    ResponseJson create(PopUpRuleCreateParam param);

    ResponseJson delete(IdParam param);

    /**
     * Unpaged; each entry's name is the rule id and name joined by a space, for selection lists.
     */
    List<PopUpRuleListAllVO> listAll();

}
