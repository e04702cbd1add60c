/*
 * List row for a pop-up rule: which users see it (user type, login state), where (position,
 * platform), how often (frequency type, times), and its timestamps.
 */
package com.zennerix.fossicker.model.vo.pop;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
public class PopUpRuleListVO {

    private Long id;

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("展示用户类型")
    private Byte userType;

    @ApiModelProperty("登录状态")
    private Byte loginType;

    @ApiModelProperty("弹窗位置")
    private Integer position;

    @ApiModelProperty("弹出频率")
    private Byte frequencyType;

    @ApiModelProperty("弹出次数")
    private Integer times;

    @ApiModelProperty("平台")
    private Byte platform;

    private Date createTime;

    private Date modifyTime;
}
