/*
 * A paged pop-up rule query filtered by name, position and category. Their types match
 * CommonPopUpWindowsRule's Integer position and Byte category.
 */
package com.zennerix.fossicker.model.param.pop;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "弹窗规则列表")
public class PopUpRuleListParam extends PageParam {

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("弹窗位置")
    private Integer position;

    @ApiModelProperty("分类")
    private Byte category;
}
