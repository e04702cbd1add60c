/*
 * Holds the source-app code "shhd" and tests whether a given source app equals it.
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.tools.StringUtils;

/**
 * 类说明：
 *    来源app 常量
 */
public class SrcAppConstant {

    /**
     * 惠花生
     */
    public static final String HHS = "shhd";

    public static boolean isHhs(String srcApp){
        return StringUtils.equals(srcApp, HHS);
    }
}
