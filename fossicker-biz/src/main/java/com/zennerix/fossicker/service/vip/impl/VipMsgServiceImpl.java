/*
 * Turns VIP state changes into push events: each method builds a payload of a fixed message type,
 * carrying the user id under the "userId" extend key, and hands it to the user event service.
 */
package com.zennerix.fossicker.service.vip.impl;

import com.zennerix.fossicker.enums.PushMessageEnum;
import com.zennerix.fossicker.service.vip.event.UserEventService;
import com.zennerix.fossicker.service.vip.push.VipMsgService;
import com.zennerix.fossicker.vo.PushPayloadInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VipMsgServiceImpl implements VipMsgService {
	private static final Logger log = LogManager.getLogger(VipMsgServiceImpl.class);
	@Autowired
	private UserEventService userEventService;
	
    @Override
    public void tobeVipPush(Long userId) {
        PushPayloadInfo pushPayloadInfo = PushPayloadInfo.build(PushMessageEnum.TOBE_VIP_MSG).addExtend("userId", userId);
        userEventService.add(pushPayloadInfo);
    }
    
    /**
     * The facade calls this after a membership is marked expired in both stores.
     */
    @Override
    public void invalidVipPush(Long userId) {
    	PushPayloadInfo pushPayloadInfo = PushPayloadInfo.build(PushMessageEnum.INVALID_VIP_MSG).addExtend("userId", userId);
        userEventService.add(pushPayloadInfo);
    }

}
