/*
 * A paged query of custom rebates filtered by goods id, a String so it matches
 * CustomRebateBean.goodsId.
 */
package com.zennerix.fossicker.model.param.commodity;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "特殊返利列表")
public class CustomListParam extends PageParam {

    @ApiModelProperty("商品id")
    private String goodsId;
}
