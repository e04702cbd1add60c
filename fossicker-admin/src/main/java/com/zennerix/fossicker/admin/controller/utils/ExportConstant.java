package com.zennerix.fossicker.admin.controller.utils;

/**
 * @description: 导出常量
 **/
public class ExportConstant {

    /**
     * 字典映射的扩展键
     */
    public static final String DICT_MAP = "dict";
}
