/*
 * A paged pop-up query filtered by name, rule id, material id and category. PageParam supplies the
 * paging fields, and equals and hashCode include them.
 */
package com.zennerix.fossicker.model.param.pop;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "弹窗列表")
public class PopUpListParam extends PageParam {

    @ApiModelProperty("弹窗名称")
    private String name;

    @ApiModelProperty("规则id")
    private Long ruleId;

    @ApiModelProperty("素材id")
    private Long materialId;

    @ApiModelProperty("分类")
    private Byte category;
}
