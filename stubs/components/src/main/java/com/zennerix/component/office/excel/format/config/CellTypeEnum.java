package com.zennerix.component.office.excel.format.config;

/** Stand-in for the component library's CellTypeEnum: written from its callers in this tree. */
public enum CellTypeEnum {
    /** Plain value, no converter. */
    DEFAULT,
    DICT,
    TIMESTAMP,
    MONEY
}
