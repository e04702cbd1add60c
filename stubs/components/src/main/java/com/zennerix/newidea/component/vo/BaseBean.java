package com.zennerix.newidea.component.vo;

import java.io.Serializable;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Stand-in for the component library's BaseBean: written from its callers in this tree.
 * No state of its own: equal to any object of the same class, so subclasses' Lombok
 * equals(callSuper = true) compares their own fields only.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
