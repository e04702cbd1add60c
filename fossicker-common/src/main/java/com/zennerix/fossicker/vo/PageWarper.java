/*
 * Swagger model over PageHelper's PageInfo. Its shadowing fields exist to carry field
 * descriptions, while each constructor hands the list to PageInfo, which computes pages, totals
 * and navigation numbers. The JSON output comes from PageInfo's getters, so changing a field here
 * does not change what is served.
 */
package com.zennerix.fossicker.vo;

import com.github.pagehelper.PageInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 分页信息通用实体
 * @param <T> 任意结果集对象
 */
@ApiModel(description = "分页结果集,包含分页需要的相关数据")
public class PageWarper<T> extends PageInfo<T> {
    
    /**
     * These fields have no accessors here, so the getters inherited from PageInfo return the
     * values PageInfo computes.
     */
    @ApiModelProperty("当前页")
    private int pageNum;

    @ApiModelProperty("每页显示数量")
    private int pageSize;

    /**
     * hidden=true leaves this and the other hidden fields out of the Swagger model.
     */
    @ApiModelProperty(value = "当前页数量",hidden=true)
    private int size;

    @ApiModelProperty(value = "当前页面第一个元素在数据库中的行号",hidden=true)
    private int startRow;

    @ApiModelProperty(value = "当前页面最后一个元素在数据库中的行号",hidden=true)
    private int endRow;

    @ApiModelProperty("总记录数")
    private long total;

    @ApiModelProperty("总页数")
    private int pages;

    @ApiModelProperty("分页查询结果集")
    private List<T> list;

    @ApiModelProperty("前一页码号")
    private int prePage;

    @ApiModelProperty("下一页码号")
    private int nextPage;

    @ApiModelProperty("是否为第一页")
    private boolean isFirstPage = false;

    @ApiModelProperty("是否为最后一页")
    private boolean isLastPage = false;

    @ApiModelProperty("是否有前一页")
    private boolean hasPreviousPage = false;

    @ApiModelProperty("是否有下一页")
    private boolean hasNextPage = false;

    @ApiModelProperty("第一页页码")
    private int firstPage;

    @ApiModelProperty("最后一页页码")
    private int lastPage;

    @ApiModelProperty("导航页码数")
    private int navigatePages;

    @ApiModelProperty("所有导航页号")
    private int[] navigatepageNums;

    @ApiModelProperty(value="导航条上的第一页",hidden=true)
    private int navigateFirstPage;

    @ApiModelProperty(value="导航条上的最后一页",hidden=true)
    private int navigateLastPage;

    /**
     * PageInfo's fields keep their defaults until setters fill them.
     */
    public PageWarper() {
    }

    public PageWarper(List<T> list) {
        // PageInfo derives the paging values from the list. Only list is also stored in this
        // class's own field.
        super(list);
        this.list = list;
    }

    /**
     * navigatePages goes to PageInfo as the count of page numbers to put in navigatepageNums.
     * PageInfo's one-argument form uses 8. This class's own list field is not set here.
     */
    public PageWarper(List<T> list, int navigatePages) {
        super(list, navigatePages);
    }
}
