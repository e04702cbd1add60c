/*
 * An advert position view: id, name, a placement type byte and timestamps.
 */
package com.zennerix.fossicker.model.vo.advert;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
public class ActivityAdvertPositionVO {

    @ApiModelProperty("广告位id")
    private Long id;

    @ApiModelProperty("广告位名称")
    private String advertName;

    /**
     * Placement codes 1 to 4 fit in a Byte; the annotation spells out what each one means.
     */
    @ApiModelProperty("投放位置类型,1：首页BANNER区域 2：首页ICON快捷入口 3：我的BANNER区域 4：我的ICON区域")
    private Byte positionType;

    private Date createTime;

    private Date modifyTime;
}
