package com.zennerix.component.office.excel.format;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the component library's converter context: written from its callers in this tree. */
public class CellContext {

    private final Map<String, Object> extend = new HashMap<>();

    public Object getExtend(String key) {
        return extend.get(key);
    }

    public CellContext setExtend(String key, Object value) {
        extend.put(key, value);
        return this;
    }

    public CellContext setExtends(Map<String, ?> values) {
        if (values != null) {
            extend.putAll(values);
        }
        return this;
    }
}
