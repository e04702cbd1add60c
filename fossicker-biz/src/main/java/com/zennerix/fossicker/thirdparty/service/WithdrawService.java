/*
 * Per-channel withdrawal contract: support reports the WithdrawChannelEnum an implementation
 * handles, and withdraw performs the withdrawal for that channel.
 */
package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdpart.facade.dto.BaseWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;

public interface WithdrawService {

    WithdrawChannelEnum support();

    /**
     * Service method for implementing withdrawals
     * @param withdrawParam
     * @return
     */
    BaseWithdrawDTO withdraw(WithdrawParam withdrawParam);
}
