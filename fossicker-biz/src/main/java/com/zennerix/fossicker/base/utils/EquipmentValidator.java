/*
 * Static check of IDFA strings; the class cannot be instantiated.
 */
package com.zennerix.fossicker.base.utils;

import java.util.regex.Pattern;

/**
 * 设备识别码校验
 */
public class EquipmentValidator {

    private static final Pattern IDFA_PATTERN =
            Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");

    /**
     * 关闭了广告追踪的设备返回的IDFA
     */
    private static final String EMPTY_IDFA = "00000000-0000-0000-0000-000000000000";

    private EquipmentValidator() {
    }

    /**
     * IDFA是否有效：UUID格式，且不是关闭广告追踪时的全0值
     */
    public static boolean idfa(String idfa) {
        // Null is rejected before matching; the all-zero value fits the pattern, so only the final
        // comparison rejects it. Letter case is free.
        return null != idfa && IDFA_PATTERN.matcher(idfa).matches() && !EMPTY_IDFA.equals(idfa);
    }
}
