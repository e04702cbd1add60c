/*
 * Converts dictionary-typed Excel cells between stored codes and display labels in both
 * directions. On export, setValue maps a code to its label through the map stored in the context
 * under ExportConstant.DICT_MAP; on import, getValue maps a label back to its code through the map
 * in the PARSE_HEADER entry's extension data, then turns an all-digit code into the target field's
 * number type.
 */
package com.zennerix.fossicker.admin.controller.utils;

import com.zennerix.component.office.excel.format.config.CellTypeEnum;
import com.zennerix.component.office.excel.format.impl.AbstractCellConverter;
import com.zennerix.component.office.excel.parse.setting.ParseHeader;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class DictCellConverter extends AbstractCellConverter {
    @Override
    public boolean isMatch(CellTypeEnum cellType) {
        return CellTypeEnum.DICT.equals(cellType);
    }

    @Override
    public void setValue() {
        Object value = getSetValue();
        // A null value becomes "" before the lookup, so it is looked up under the key "".
        if (null == value) {
            value = "";
        }
        Map<String, String> dictMap = (Map<String, String>) getContext().getExtend(ExportConstant.DICT_MAP);

        if (null != dictMap) {
            // With map {"1": "Male"}, value 1 writes "Male" and value 3 writes an empty cell; with
            // no map the raw value's text is written.
            value = dictMap.get(value.toString());
            if (value == null) {
                value = "";
            }
        }
        getCell().setCellValue(value.toString());
    }

    @Override
    public Object getValue() {
        int cellType = getCellType();
        // Non-string cells leave this as "", which then goes through the label lookup like any
        // other text.
        String cellValue = "";
        // 1 = string cell
        if (cellType == 1) {
            cellValue = getCell().getStringCellValue();
        }

        ParseHeader parseHeader = (ParseHeader) getContext().getExtend("PARSE_HEADER");
        if (null != parseHeader && null != parseHeader.getExpend()) {
            Map<String, String> dictMap = (Map<String, String>) parseHeader.getExpend().get(ExportConstant.DICT_MAP);
            if (null != dictMap) {
                // Entries are scanned in the map's iteration order and the first matching label
                // wins, so when two codes share a label the chosen code depends on that order;
                // unmatched text is kept as read.
                for (Map.Entry<String, String> entry : dictMap.entrySet()) {
                    if (StringUtils.equals(cellValue, entry.getValue())) {
                        cellValue = entry.getKey();
                        break;
                    }
                }
            }
        }

        Class<?> clasz = getValueClass();
        // isDigits accepts only unsigned whole digits, so "-1" or "1.5" stays a String; an
        // all-digit value too large for the target, such as "3000000000" for Integer, throws
        // NumberFormatException. Target types other than these four also get the String.
        if (NumberUtils.isDigits(cellValue)) {
            if (Integer.class.equals(clasz) || int.class.equals(clasz)) {
                return new Integer(cellValue);
            } else if (Long.class.equals(clasz) || long.class.equals(clasz)) {
                return new Long(cellValue);
            } else if (Byte.class.equals(clasz) || byte.class.equals(clasz)) {
                return new Byte(cellValue);
            } else if (Float.class.equals(clasz) || float.class.equals(clasz)) {
                return new Float(cellValue);
            }
        }
        return cellValue;
    }

    @Override
    public int getOrder() {
        return Integer.MIN_VALUE;
    }

}
