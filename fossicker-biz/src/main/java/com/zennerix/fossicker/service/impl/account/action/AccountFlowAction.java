package com.zennerix.fossicker.service.impl.account.action;

import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;

/**
 * 金额变更操作接口
 */
public interface AccountFlowAction {

    /**
     * 执行方法
     * @param actionBO 入参
     * @return 提交结果
     */
    boolean execute(AccountFlowActionBO actionBO);

}
