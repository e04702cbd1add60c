package com.zennerix.component.office.excel.export.setting;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the component library's ExcelSheet: written from its callers in this tree. One exported sheet. */
public class ExcelSheet {

    private String sheetName;
    private List<?> dataCollection;
    private boolean freezeHeader;
    /** Default column width in characters; 0 leaves POI's default. */
    private int defaultWidth;
    private final List<SheetHeader> headers = new ArrayList<>();

    /** Headers are columns, in the order added. */
    public ExcelSheet addHeader(SheetHeader header) {
        headers.add(header);
        return this;
    }

    public List<SheetHeader> getHeaders() {
        return headers;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    /** Rows: beans (read by getter) or Maps (read by key). */
    public List<?> getDataCollection() {
        return dataCollection;
    }

    public void setDataCollection(List<?> dataCollection) {
        this.dataCollection = dataCollection;
    }

    public boolean isFreezeHeader() {
        return freezeHeader;
    }

    public void setFreezeHeader(boolean freezeHeader) {
        this.freezeHeader = freezeHeader;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }
}
