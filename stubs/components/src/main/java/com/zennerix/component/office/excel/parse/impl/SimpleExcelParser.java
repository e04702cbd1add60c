package com.zennerix.component.office.excel.parse.impl;

import com.zennerix.component.office.excel.format.CellContext;
import com.zennerix.component.office.excel.format.CellValueManage;
import com.zennerix.component.office.excel.parse.setting.ParseHeader;
import com.zennerix.component.office.excel.parse.setting.ParseSetting;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's SimpleExcelParser: written from its callers in this tree.
 * Reads the first sheet of an .xls workbook into one new entity per row, setting fields by setter.
 */
@Component
@Scope("prototype")
public class SimpleExcelParser<T> {

    private static final String PARSE_HEADER = "PARSE_HEADER";

    private CellValueManage cellValueManage = new CellValueManage();

    public void setCellValueManage(CellValueManage cellValueManage) {
        this.cellValueManage = cellValueManage;
    }

    /** Parses the stream (not closed); rows without any value are skipped. */
    @SuppressWarnings("unchecked")
    public List<T> parse(InputStream in, ParseSetting setting) throws IOException {
        List<T> result = new ArrayList<>();
        try (Workbook workbook = WorkbookFactory.create(in)) {
            Sheet sheet = workbook.getSheetAt(0);
            int firstRow = sheet.getFirstRowNum();
            Map<Integer, ParseHeader> columns = new HashMap<>();
            if (setting.isHeaderModel()) {
                Row titleRow = sheet.getRow(firstRow);
                if (titleRow == null) {
                    return result;
                }
                DataFormatter formatter = new DataFormatter();
                for (Cell cell : titleRow) {
                    String title = formatter.formatCellValue(cell).trim();
                    for (ParseHeader head : setting.getHeads()) {
                        if (title.equals(head.getTitle())) {
                            columns.put(cell.getColumnIndex(), head);
                            break;
                        }
                    }
                }
                firstRow++;
            } else {
                for (int i = 0; i < setting.getHeads().size(); i++) {
                    columns.put(i, setting.getHeads().get(i));
                }
            }
            for (int r = firstRow; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                Object entity = BeanUtils.instantiateClass(setting.getEntityClasz());
                boolean hasValue = false;
                for (Map.Entry<Integer, ParseHeader> column : columns.entrySet()) {
                    Cell cell = row.getCell(column.getKey());
                    if (cell != null && setField(entity, cell, column.getValue())) {
                        hasValue = true;
                    }
                }
                if (hasValue) {
                    result.add((T) entity);
                }
            }
        }
        return result;
    }

    private boolean setField(Object entity, Cell cell, ParseHeader head) {
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(entity.getClass(), head.getField());
        Method setter = pd == null ? null : pd.getWriteMethod();
        if (setter == null) {
            return false;
        }
        Class<?> type = setter.getParameterTypes()[0];
        CellContext context = new CellContext().setExtends(head.getExpend()).setExtend(PARSE_HEADER, head);
        Object value = cellValueManage.getCellValue(cell, type, head.getCellType(), context);
        if (value == null) {
            return false;
        }
        try {
            setter.invoke(entity, value);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot set field " + head.getField() + " from row "
                    + (cell.getRowIndex() + 1) + ", column " + (cell.getColumnIndex() + 1), e);
        }
        return true;
    }
}
