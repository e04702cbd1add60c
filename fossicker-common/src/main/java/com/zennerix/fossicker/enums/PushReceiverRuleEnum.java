package com.zennerix.fossicker.enums;

/**
 * 类说明：
 *     推送目标接收器的规则枚举
 */
public enum PushReceiverRuleEnum {
    /**
     * 完全匹配
     */
    ALL,

    /**
     * 默认
     */
    DEFAULT;
}
