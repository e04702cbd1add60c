/*
 * Page wrapper for commodity search that adds searchType, which separates keyword search, link
 * conversion and no matching item, plus a note. equals and hashCode ignore the PageWarper fields.
 */
package com.zennerix.fossicker.commodity.model.dto;

import com.zennerix.fossicker.vo.PageWarper;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品搜索分页结果
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "商品搜索分页结果")
public class CommodityPageInfo<T> extends PageWarper<T> {
    @ApiModelProperty("1表示搜索产品关键字，2表示转链,3:商品不存在对应淘客商品")
    private String searchType;
    @ApiModelProperty("搜索结果备注信息")
    private String msg;
}
