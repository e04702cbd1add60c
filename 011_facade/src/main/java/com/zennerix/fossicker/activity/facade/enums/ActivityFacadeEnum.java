package com.zennerix.fossicker.activity.facade.enums;


/**
 * 其他区域可完成的活动任务
 */
public enum ActivityFacadeEnum {
    BIND_WECHAT,
    FINISH_PERSONAL_INFO
}
