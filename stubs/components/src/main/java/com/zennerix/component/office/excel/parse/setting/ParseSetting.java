package com.zennerix.component.office.excel.parse.setting;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the component library's ParseSetting: written from its callers in this tree. */
public class ParseSetting {

    private Class<?> entityClasz;
    /** true: the first row holds titles matched to the heads; false: heads are the columns in order. */
    private boolean headerModel;
    private final List<ParseHeader> heads = new ArrayList<>();

    public ParseSetting setEntityClasz(Class<?> entityClasz) {
        this.entityClasz = entityClasz;
        return this;
    }

    public Class<?> getEntityClasz() {
        return entityClasz;
    }

    public ParseSetting setHeaderModel(boolean headerModel) {
        this.headerModel = headerModel;
        return this;
    }

    public boolean isHeaderModel() {
        return headerModel;
    }

    public ParseSetting addHead(ParseHeader head) {
        heads.add(head);
        return this;
    }

    public List<ParseHeader> getHeads() {
        return heads;
    }
}
