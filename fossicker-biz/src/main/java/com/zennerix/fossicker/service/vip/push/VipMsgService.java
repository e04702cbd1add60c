package com.zennerix.fossicker.service.vip.push;

/**
 * VIP消息推送
 */
public interface VipMsgService {

    /**
     * 会员相关的消息推送
     *
     * @param ums 用户ID
     */
    void tobeVipPush(Long ums);

    /**
     * 会员失效的消息推送
     *
     * @param ums 用户ID
     */
    void invalidVipPush(Long ums);

}
