package com.zennerix.fossicker.base.param;

import lombok.Data;

/**
 * 设备上安装的应用（设备上报时以JSON数组传递）
 */
@Data
public class AppInfoParam {

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用包名
     */
    private String packageName;
}
