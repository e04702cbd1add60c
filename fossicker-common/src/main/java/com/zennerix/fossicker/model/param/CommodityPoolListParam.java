/*
 * Paged request for the commodity pool list that adds no fields to PageParam.
 */
package com.zennerix.fossicker.model.param;

import com.zennerix.newidea.component.vo.PageParam;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(description = "商品池列表请求参数")
public class CommodityPoolListParam extends PageParam {

}
