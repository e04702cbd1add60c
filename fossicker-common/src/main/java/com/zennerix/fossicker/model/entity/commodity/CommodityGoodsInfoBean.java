/*
 * A goods record holding its id, code, name and creation time. Lombok @Data generates the
 * accessors.
 */
package com.zennerix.fossicker.model.entity.commodity;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
public class CommodityGoodsInfoBean {

    private Long id;

    @ApiModelProperty("商品编码")
    private String goodsCode;

    @ApiModelProperty("商品名称")
    private String goodsName;

    private Date createTime;
}
