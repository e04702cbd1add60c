package com.zennerix.newidea.component.vo;

/**
 * Stand-in for the component library's PageParam: written from its callers in this tree.
 * PageHelper.startPage(Object) reads pageNum and pageSize from it.
 */
public class PageParam {

    private int pageNum = 1;
    private int pageSize = 10;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
