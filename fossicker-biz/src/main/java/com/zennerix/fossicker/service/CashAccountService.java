package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;

import java.util.List;

/**
 * @Description: 账户服务
 */
public interface CashAccountService {
    /**
     * Description:获取 现金流水
     * @param: [param]
     * @return java.util.List<com.zennerix.fossicker.user.model.dto.CashFlowDto>
     */
    List<CashFlowDto> getCashFlow(FlowPageParam param);

    /**获取现金疑似好友流水
     * @param: [param]
     * @return java.util.List<com.zennerix.fossicker.user.model.dto.CashFlowDto>
     */
    List<CashFlowDto> getFriendCashFlow(FlowPageParam param);
}
