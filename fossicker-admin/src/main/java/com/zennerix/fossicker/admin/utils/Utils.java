/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j, one char at a time, and
 * appends any char it cannot convert unchanged.
 */
package com.zennerix.fossicker.admin.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 工具类
 */
public class Utils {

    /**
     * Only static helpers, so no instances.
     */
    private Utils() {
    }

    /**
     * 汉字转拼音（小写、无声调），非汉字原样保留
     */
    public static String getPingYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so 绿 gives lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        // A null argument throws NullPointerException here, and an empty string gives an empty
        // result.
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                pinyin = null;
            }
            if (pinyin != null && pinyin.length > 0) {
                // Characters with several readings take only the first reading pinyin4j lists.
                result.append(pinyin[0]);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
