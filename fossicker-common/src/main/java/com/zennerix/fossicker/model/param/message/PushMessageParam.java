/*
 * A paged push-message query filtered by title and a status byte. The paging fields come from
 * PageParam and count in equals and hashCode.
 */
package com.zennerix.fossicker.model.param.message;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "推送消息列表")
public class PushMessageParam extends PageParam {

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("状态")
    private Byte status;
}
