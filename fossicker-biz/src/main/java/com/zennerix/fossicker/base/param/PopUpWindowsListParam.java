/*
 * Popup list request that adds user id and position to the client's basic parameters; equals and
 * hashCode include the inherited fields because callSuper is true.
 */
package com.zennerix.fossicker.base.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "弹窗列表请求参数")
public class PopUpWindowsListParam extends BasicParam {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("弹窗位置：1：首页 2：我的页面 3：超级入口 4：任务页 5：会员中心 6：邀请页面 7：全民大抽奖首页")
    private Byte position;
}
