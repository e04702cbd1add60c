/*
 * Describes one commodity pool with its goods and sold-out counts. @Builder and both constructors
 * let it be built fluently or created empty and filled by setters.
 */
package com.zennerix.fossicker.model.vo.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "商品池")
public class CommodityPoolVO {

    @ApiModelProperty("商品池id")
    private Long id;

    @ApiModelProperty("商品池名称")
    private String name;

    @ApiModelProperty("商品池类型")
    private Byte type;

    /**
     * This is set separately from type, and nothing here keeps the two in step.
     */
    @ApiModelProperty("商品池类型名称")
    private String typeName;

    @ApiModelProperty("商品数量")
    private Integer goodsNum;

    /**
     * The field is boxed, so it can be null as well as 0.
     */
    @ApiModelProperty("已售罄数量")
    private Integer saleOutedNum;
}
