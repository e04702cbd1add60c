/*
 * Declares the admin operations on custom per-goods rebate settings: a paged list, a lookup by id,
 * creation, editing and removal. Every mutating call reports success or a readable failure reason
 * through a Message.
 */
package com.zennerix.fossicker.admin.commodity;

import com.zennerix.fossicker.model.param.commodity.CustomAddParam;
import com.zennerix.fossicker.model.param.commodity.CustomEditParam;
import com.zennerix.fossicker.model.param.commodity.CustomListParam;
import com.zennerix.fossicker.model.vo.commodity.CustomRebateVO;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

public interface RebateService {

    /**
     * 查询商品返利信息列表
     */
    PageWarper<CustomRebateVO> customList(CustomListParam customListParam);


    /**
     * Returns one rebate setting by its id. The shown implementation gives it the same derived
     * preferential price as the list entries.
     */
    CustomRebateVO detail(Long id);

    /**
     * 新增自定义返利
     */
    Message add(CustomAddParam customAddParam);

    /**
     * 编辑特别设置
     */
    Message customEdit(CustomEditParam customEditParam);

    /**
     * 删除操作
     */
    Message remove(Long id);

}
