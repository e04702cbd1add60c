/*
 * Writes each configured sheet into an .xls workbook: a title row from the headers, then one row
 * per data element, whose cells are read from Map keys or bean getters and set through the cell
 * value manager with each header's cell type and extension values.
 */
package com.zennerix.component.office.excel.export.impl;

import com.zennerix.component.office.excel.export.setting.ExcelSheet;
import com.zennerix.component.office.excel.export.setting.ExportSetting;
import com.zennerix.component.office.excel.export.setting.SheetHeader;
import com.zennerix.component.office.excel.format.CellContext;
import com.zennerix.component.office.excel.format.CellValueManage;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's SimpleExcelExporter: written from its callers in this tree.
 * Writes an .xls workbook: per sheet a header row of titles, then one row per data element.
 */
@Component
@Scope("prototype")
public class SimpleExcelExporter {

    private CellValueManage cellValueManage = new CellValueManage();

    public void setCellValueManage(CellValueManage cellValueManage) {
        this.cellValueManage = cellValueManage;
    }

    /** Writes the workbook to the stream; the stream is not closed. */
    public void export(OutputStream out, ExportSetting setting) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            for (ExcelSheet excelSheet : setting.getSheets()) {
                writeSheet(workbook, excelSheet);
            }
            workbook.write(out);
        }
    }

    private void writeSheet(HSSFWorkbook workbook, ExcelSheet excelSheet) {
        Sheet sheet = excelSheet.getSheetName() == null ? workbook.createSheet()
                : workbook.createSheet(WorkbookUtil.createSafeSheetName(excelSheet.getSheetName()));
        if (excelSheet.getDefaultWidth() > 0) {
            sheet.setDefaultColumnWidth(excelSheet.getDefaultWidth());
        }
        List<SheetHeader> headers = excelSheet.getHeaders();
        Row headerRow = sheet.createRow(0);
        for (int i = 0; i < headers.size(); i++) {
            SheetHeader header = headers.get(i);
            headerRow.createCell(i).setCellValue(header.getTitle());
            if (header.getWidth() > 0) {
                sheet.setColumnWidth(i, header.getWidth() * 256);
            }
        }
        if (excelSheet.isFreezeHeader()) {
            sheet.createFreezePane(0, 1);
        }
        if (excelSheet.getDataCollection() == null) {
            return;
        }
        int rowIndex = 1;
        for (Object data : excelSheet.getDataCollection()) {
            Row row = sheet.createRow(rowIndex++);
            for (int i = 0; i < headers.size(); i++) {
                SheetHeader header = headers.get(i);
                CellContext context = new CellContext().setExtends(header.getExtpend());
                cellValueManage.setCellValue(row.createCell(i), readField(data, header.getField()),
                        header.getCellType(), context);
            }
        }
    }

    private static Object readField(Object data, String field) {
        if (data == null) {
            return null;
        }
        if (data instanceof Map) {
            return ((Map<?, ?>) data).get(field);
        }
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(data.getClass(), field);
        Method getter = pd == null ? null : pd.getReadMethod();
        if (getter == null) {
            return null;
        }
        try {
            return getter.invoke(data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read field " + field + " of " + data.getClass().getName(), e);
        }
    }
}
