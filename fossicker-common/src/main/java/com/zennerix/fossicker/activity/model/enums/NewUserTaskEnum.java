/*
 * Lists new-user tasks with display names and precomputes a set of the constant names.
 */
package com.zennerix.fossicker.activity.model.enums;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 新手任务枚举类
 */
public enum NewUserTaskEnum {


    /**
     * 任务名称
     */
    INPUT_INVITE("输入邀请码"),
    VIEW_GOODS("逛商品赚金币"),
    VIEW_VIDEO("观看视频教程"),
    SEARCH_TITLE("淘宝标题搜券"),
    AUTH_TAOBAO("授权淘宝"),
    FIRST_SHOP("完成首次购物"),
    BIND_WECHAT("微信授权"),
    FINISH_PERSONAL_INFO("完善我的标签");



    private static Set<String> newUserTaskNames;


    static {
        // Built once at class initialisation from name(), so it holds identifiers like
        // INPUT_INVITE, not the Chinese taskName text.
        newUserTaskNames = Arrays.stream(NewUserTaskEnum.values()).map(task -> task.name()).collect(Collectors.toSet());
    }

    private String taskName;


    NewUserTaskEnum( String taskName) {
        this.taskName = taskName;
    }


    /**
     * Returns that shared set itself, not a copy.
     */
    public static Set<String> getNewUserTaskNames() {
        return newUserTaskNames;
    }



}
