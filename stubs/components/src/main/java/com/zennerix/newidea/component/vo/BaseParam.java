package com.zennerix.newidea.component.vo;

/**
 * Stand-in for the component library's BaseParam: written from its callers in this tree.
 */
public class BaseParam extends BaseBean {

    private static final long serialVersionUID = 1L;
}
