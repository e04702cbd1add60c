package com.zennerix.component.office.excel.format;

import com.zennerix.component.office.excel.format.config.CellTypeEnum;
import com.zennerix.component.office.excel.format.impl.AbstractCellConverter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's CellValueManage: written from its callers in this tree.
 * Holds the registered converters and writes/reads cell values, through the first matching converter
 * (ascending getOrder) or else as plain values.
 */
@Component
public class CellValueManage {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final List<AbstractCellConverter> converters = new CopyOnWriteArrayList<>();

    /** Registers a converter; a converter of the same class already registered is replaced. */
    public synchronized void addConverter(AbstractCellConverter converter) {
        converters.removeIf(c -> c.getClass().equals(converter.getClass()));
        converters.add(converter);
        converters.sort(Comparator.comparingInt(AbstractCellConverter::getOrder));
    }

    private AbstractCellConverter find(CellTypeEnum cellType) {
        for (AbstractCellConverter converter : converters) {
            if (converter.isMatch(cellType)) {
                return converter;
            }
        }
        return null;
    }

    /** Writes a value into a cell. */
    public void setCellValue(Cell cell, Object value, CellTypeEnum cellType, CellContext context) {
        AbstractCellConverter converter = find(cellType);
        if (converter != null) {
            converter.write(cell, value, context);
        } else if (value == null) {
            cell.setBlank();
        } else if (value instanceof Date) {
            cell.setCellValue(new SimpleDateFormat(DATE_PATTERN).format((Date) value));
        } else if (value instanceof Number) {
            cell.setCellValue(((Number) value).doubleValue());
        } else {
            cell.setCellValue(value.toString());
        }
    }

    /** Reads a cell as a value of the given type; null for a blank cell. */
    public Object getCellValue(Cell cell, Class<?> valueClass, CellTypeEnum cellType, CellContext context) {
        AbstractCellConverter converter = find(cellType);
        if (converter != null) {
            Object value = converter.read(cell, valueClass, context);
            if (value == null || box(valueClass).isInstance(value)) {
                return value;
            }
            return convert(value.toString(), valueClass);
        }
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        if (String.class.equals(valueClass)) {
            String text = new DataFormatter().formatCellValue(cell);
            return text.isEmpty() ? null : text;
        }
        switch (type) {
            case STRING:
                return convert(cell.getStringCellValue(), valueClass);
            case NUMERIC:
                if (Date.class.equals(valueClass)) {
                    return DateUtil.getJavaDate(cell.getNumericCellValue());
                }
                return convert(BigDecimal.valueOf(cell.getNumericCellValue()), valueClass);
            case BOOLEAN:
                return convert(String.valueOf(cell.getBooleanCellValue()), valueClass);
            default:
                return null;
        }
    }

    private static Object convert(String text, Class<?> valueClass) {
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }
        if (String.class.equals(valueClass)) {
            return text;
        }
        if (Date.class.equals(valueClass)) {
            try {
                return new SimpleDateFormat(DATE_PATTERN).parse(text);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Not a date (" + DATE_PATTERN + "): " + text, e);
            }
        }
        return convert(new BigDecimal(text), valueClass);
    }

    private static Object convert(BigDecimal number, Class<?> valueClass) {
        Class<?> type = box(valueClass);
        if (Integer.class.equals(type)) {
            return number.intValue();
        } else if (Long.class.equals(type)) {
            return number.longValue();
        } else if (Byte.class.equals(type)) {
            return number.byteValue();
        } else if (BigDecimal.class.equals(type)) {
            return number;
        } else if (String.class.equals(type)) {
            return number.toPlainString();
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (int.class.equals(type)) {
            return Integer.class;
        } else if (long.class.equals(type)) {
            return Long.class;
        } else if (byte.class.equals(type)) {
            return Byte.class;
        }
        return type;
    }
}
