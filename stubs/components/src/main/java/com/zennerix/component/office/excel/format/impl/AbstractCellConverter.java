package com.zennerix.component.office.excel.format.impl;

import com.zennerix.component.office.excel.format.CellContext;
import com.zennerix.component.office.excel.format.config.CellTypeEnum;

import org.apache.poi.ss.usermodel.Cell;

/**
 * Stand-in for the component library's AbstractCellConverter: written from its callers in this tree.
 * A converter writes a value into a cell ({@link #setValue()}) or reads one from it ({@link #getValue()})
 * for the cell types it matches. Converters are tried by ascending {@link #getOrder()}.
 */
public abstract class AbstractCellConverter {

    private Cell cell;
    private CellContext context;
    private Object setValue;
    private Class<?> valueClass;

    public abstract boolean isMatch(CellTypeEnum cellType);

    /** Writes {@link #getSetValue()} into {@link #getCell()}. */
    public abstract void setValue();

    /** Reads {@link #getCell()} as a value for {@link #getValueClass()}. */
    public abstract Object getValue();

    /** Lower values are tried first. */
    public int getOrder() {
        return 0;
    }

    /** Called by CellValueManage when exporting. */
    public final synchronized void write(Cell cell, Object value, CellContext context) {
        bind(cell, value, null, context);
        try {
            setValue();
        } finally {
            bind(null, null, null, null);
        }
    }

    /** Called by CellValueManage when parsing. */
    public final synchronized Object read(Cell cell, Class<?> valueClass, CellContext context) {
        bind(cell, null, valueClass, context);
        try {
            return getValue();
        } finally {
            bind(null, null, null, null);
        }
    }

    private void bind(Cell cell, Object value, Class<?> valueClass, CellContext context) {
        this.cell = cell;
        this.setValue = value;
        this.valueClass = valueClass;
        this.context = context;
    }

    protected Object getSetValue() {
        return setValue;
    }

    protected CellContext getContext() {
        return context;
    }

    protected Cell getCell() {
        return cell;
    }

    /** Cell type code in POI 3.x numbering (0 numeric, 1 string, 2 formula, 3 blank, 4 boolean, 5 error). */
    protected int getCellType() {
        return cell.getCellType().getCode();
    }

    protected Class<?> getValueClass() {
        return valueClass;
    }
}
