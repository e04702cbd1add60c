package com.zennerix.fossicker.thirdparty.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>Title: FengsitongFormParam</p>
 * <p>Description: 粉丝通上报实体</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "粉丝通表单点击参数")
public class FengsitongFormParam extends ClickFormParam {
    /**
     * 需要上报的追踪标识，允许为空，此时为自然量。联调时请手动拼接，规则为"用户 uid|时间|test"，例如：2608812381|1581645600000|test
     */
    @ApiModelProperty("需要上报的追踪标识，允许为空，此时为自然量。联调时请手动拼接，规则为"
            + "\"用户 uid|时间|test\"，例\n"
            + "如：2608812381|1581645600000|test")
    private String mark_id;
}
