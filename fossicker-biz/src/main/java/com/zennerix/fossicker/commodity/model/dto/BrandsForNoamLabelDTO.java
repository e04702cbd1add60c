/*
 * Second-level category entry for the API, holding an image plus an id and name that are stored
 * twice.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "分类 二级类目实体类")
@Data
public class BrandsForNoamLabelDTO {

    @ApiModelProperty(value = "二级分类id",hidden = true)
    private int subcid;

    @ApiModelProperty(value = "二级分类名称",hidden = true)
    private String subcname;

    @ApiModelProperty(value = "图片")
    private String scpic;

    @ApiModelProperty(value = "二级分类id")
    private int scid;

    @ApiModelProperty(value = "二级分类名称")
    private String scname;

    public BrandsForNoamLabelDTO(int subcid, String subcname, String scpic) {
        this.subcid = subcid;
        this.subcname = subcname;
        this.scpic = scpic;
        this.scid = subcid;
        this.scname = subcname;
    }
}
