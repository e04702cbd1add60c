package com.zennerix.component.office.excel.export.setting;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the component library's ExportSetting: written from its callers in this tree. */
public class ExportSetting {

    private final List<ExcelSheet> sheets = new ArrayList<>();

    /** Adds a new, empty sheet and returns it. */
    public ExcelSheet addSheet() {
        ExcelSheet sheet = new ExcelSheet();
        sheets.add(sheet);
        return sheet;
    }

    public List<ExcelSheet> getSheets() {
        return sheets;
    }
}
