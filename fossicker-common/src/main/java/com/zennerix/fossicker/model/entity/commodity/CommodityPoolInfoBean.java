/*
 * A goods pool with an id, name, type byte and timestamps.
 */
package com.zennerix.fossicker.model.entity.commodity;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
public class CommodityPoolInfoBean {

    private Long id;

    @ApiModelProperty("商品池名称")
    private String name;

    /**
     * The type is a Byte, so its codes must fit in -128..127; the annotation lists 1 and 5.
     */
    @ApiModelProperty("商品池类型 1：新手专区 5：爆款券")
    private Byte type;

    private Date createTime;

    private Date modifyTime;
}
