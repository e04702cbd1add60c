package com.zennerix.newidea.component.vo;

import com.github.pagehelper.PageInfo;
import java.util.List;

/**
 * Stand-in for the component library's PageWarper: written from its callers in this tree.
 */
public class PageWarper<T> extends PageInfo<T> {

    private static final long serialVersionUID = 1L;

    public PageWarper() {
        super();
    }

    public PageWarper(List<T> list) {
        super(list);
    }
}
