/*
 * Maps the short code strings "0", "1" and "2" to sort-type strings.
 */
package com.zennerix.fossicker.commodity.common.enums;

import com.zennerix.newidea.component.tools.StringUtils;

/**
 * @Description 搜索商品排序类别枚举
 */
public enum CommoditySortTypeEnum {
    /**
     * Code "0" uses "tk_total_sales_des", not "total_sales_des".
     */
    GENERAL("0", "tk_total_sales_des"),
    TOTAL_SALES_DES("1", "total_sales_des"),
    TK_RATE_DES("2", "tk_rate_des");
    /**
     * 搜索商品排序类别
     */
    private String code;


    private String sortType;

    CommoditySortTypeEnum(String code, String sortType) {
        this.code = code;
        this.sortType = sortType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Gives the sortType string for a code, or null when the code is blank or matches no constant.
     * The match is exact, so "1" gives "total_sales_des" while " 1" gives null.
     */
    public static String getTypeByCode(String code) {
        if (StringUtils.isBlank(code)){
            return null;
        }
        // Walks the constants in order and returns on the first matching code.
        for (CommoditySortTypeEnum enums : CommoditySortTypeEnum.values()) {
            if (code.equals(enums.getCode())) {
                return enums.getSortType();
            }
        }
        return null;
    }
}
