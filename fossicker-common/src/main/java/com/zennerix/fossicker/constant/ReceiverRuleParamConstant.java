package com.zennerix.fossicker.constant;

/**
 * 类说明：
 *     接收器规则参数
 */
public class ReceiverRuleParamConstant {

    /**
     * 参数名 - 用户Id
     */
    public static final String USER_IDS = "userIds";
    
    /**
     * 用户地区
     */
    public static final String AREA_CODES = "areaCodes";
    
    /**
     * 用户vip
     */
    public static final String VIP = "status";
}
