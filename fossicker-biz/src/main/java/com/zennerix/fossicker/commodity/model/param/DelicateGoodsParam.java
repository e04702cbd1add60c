/*
 * Holds an app key and API version string for each of two external rebate services, plus a ranking
 * type, for requesting a curated goods list.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 *  精选商品
 */

@Data
@ApiModel(description = "精选列表")
public class DelicateGoodsParam {

    @ApiModelProperty(value = "大淘客 唯一验证")
    private String appkeyForDaTaoKe;

    @ApiModelProperty(value = "轻淘客 唯一验证")
    private String appkeyForQingTaoKe;

    @ApiModelProperty(value = "大淘客 API接口版本号")
    private String versionForDaTaoKe;

    @ApiModelProperty(value = "轻淘客 API接口版本号")
    private String versionForQingTaoKe;

    /**
     * Primitive int, so an unset value reads as 0, which is not one of the listed types 1 to 3.
     */
    @ApiModelProperty(value = "榜单类型 1.实时销量榜 2.全天销量榜 3.热推榜")
    private int rankType;

}
