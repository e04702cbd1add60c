package com.zennerix.fossicker.activity.service.debris;

import com.zennerix.fossicker.activity.model.param.debris.ReceiveRedPacketParam;
import com.zennerix.fossicker.activity.model.vo.debris.RedPacketVo;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * 隐藏红包
 */
public interface ActivityRedPacketService {
    /**
     * 获取碎片活动的隐藏红包
     */
    List<RedPacketVo> getDebrisRedPacketList(Long userId);
    /**
     * 领取红包
     */
    Message receiveRedPacket(ReceiveRedPacketParam param);

    /**
     * 判断用户有没有领取过话费红包
     */
    Boolean hasReceiveCharge(Long userId);

    /**
     * 递增用户碎片夺宝的次数
     */
    void increaseLotteryNum(Long userId);
}
