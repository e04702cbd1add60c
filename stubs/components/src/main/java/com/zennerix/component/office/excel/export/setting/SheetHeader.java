package com.zennerix.component.office.excel.export.setting;

import com.zennerix.component.office.excel.format.config.CellTypeEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the component library's SheetHeader: written from its callers in this tree. One exported column. */
public class SheetHeader {

    private final String title;
    private final String field;
    private final CellTypeEnum cellType;
    /** Column width in characters; 0 means the sheet's default width. */
    private final int width;
    private final Map<String, Object> extpend = new LinkedHashMap<>();

    public SheetHeader(String title, String field) {
        this(title, field, CellTypeEnum.DEFAULT, 0);
    }

    public SheetHeader(String title, String field, CellTypeEnum cellType) {
        this(title, field, cellType, 0);
    }

    public SheetHeader(String title, String field, int width) {
        this(title, field, CellTypeEnum.DEFAULT, width);
    }

    private SheetHeader(String title, String field, CellTypeEnum cellType, int width) {
        this.title = title;
        this.field = field;
        this.cellType = cellType;
        this.width = width;
    }

    /** Adds an extension value; it is visible to converters through getContext().getExtend(key). */
    public SheetHeader addExtpend(String key, Object value) {
        extpend.put(key, value);
        return this;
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

    public int getWidth() {
        return width;
    }

    public Map<String, Object> getExtpend() {
        return extpend;
    }
}
