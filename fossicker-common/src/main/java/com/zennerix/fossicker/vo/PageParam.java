package com.zennerix.fossicker.vo;

/**
 * 分页参数（pageNum、pageSize），与组件库的PageParam同一含义
 */
public class PageParam extends com.zennerix.newidea.component.vo.PageParam {
}
