/*
 * Reacts to a user's sign-in count by recording a newbie sign activity through the withdrawal flow
 * service once the configured number of sign days is reached.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.user.facade.UserActivitySignFacadeService;
import com.zennerix.fossicker.user.model.constant.ActivityTypeEnum;
import com.zennerix.newidea.component.tools.SpringContextHolder;

import org.springframework.stereotype.Service;

@Service
public class UserActivitySignFacadeServiceImpl implements UserActivitySignFacadeService {

    private WithdrawFlowServiceImpl withdrawFlowService;

    private final UserWithdrawProperties userWithdrawProperties;

    /**
     * Returns the withdrawal flow service set by the constructor. It looks the bean up in the
     * Spring context only when the field is null and then keeps that result.
     */
    private WithdrawFlowServiceImpl getWithdrawFlowService() {
        if (null == withdrawFlowService) {
            withdrawFlowService = SpringContextHolder.getBean(WithdrawFlowServiceImpl.class);
        }
        return withdrawFlowService;
    }

    @Override
    public void updateUserActivityCache(Long userId, Integer signDays) {

        // signDays must not be null because it is unboxed for the comparison. With a threshold of
        // 7, a count of 7 or more calls addUserActivityTimes on every such call, while 6 does
        // nothing.
        final int signTimes = userWithdrawProperties.getSignTimes();
        
        if (signDays >= signTimes) {
            getWithdrawFlowService().addUserActivityTimes(ActivityTypeEnum.NEWBIE_SIGN_TYPE, userId);
        }
    }

    public UserActivitySignFacadeServiceImpl(WithdrawFlowServiceImpl withdrawFlowService, UserWithdrawProperties userWithdrawProperties) {
        this.withdrawFlowService = withdrawFlowService;
        this.userWithdrawProperties = userWithdrawProperties;
    }
}
