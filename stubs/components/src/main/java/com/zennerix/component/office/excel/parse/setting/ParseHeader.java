package com.zennerix.component.office.excel.parse.setting;

import com.zennerix.component.office.excel.format.config.CellTypeEnum;

import java.util.Map;

/** Stand-in for the component library's ParseHeader: written from its callers in this tree. One parsed column. */
public class ParseHeader {

    private final String title;
    private final String field;
    private final CellTypeEnum cellType;
    private Map<String, Object> expend;

    public ParseHeader(String title, String field, CellTypeEnum cellType) {
        this.title = title;
        this.field = field;
        this.cellType = cellType;
    }

    public String getTitle() {
        return title;
    }

    public String getField() {
        return field;
    }

    public CellTypeEnum getCellType() {
        return cellType;
    }

    public Map<String, Object> getExpend() {
        return expend;
    }

    public void setExpend(Map<String, Object> expend) {
        this.expend = expend;
    }
}
