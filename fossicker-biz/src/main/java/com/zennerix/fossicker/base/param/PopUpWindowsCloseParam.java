/*
 * Request body for a user's pop-up close event, with user id, pop-up id and window type.
 */
package com.zennerix.fossicker.base.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "用户关闭弹窗事件上传参数")
public class PopUpWindowsCloseParam extends BasicParam {

	@ApiModelProperty("用户id")
	private Long userId;

	/**
	 * The listed codes match PopUpEnum type codes, for example 6 is TASK_SIGN. Since the field is
	 * a boxed Byte, it may be null.
	 */
	@ApiModelProperty("弹窗类型：1：版本更新弹窗 | 2：首页用户画像弹窗 | 3：首页任务弹窗 | 4：我的页面邀请弹窗 |6:签到弹窗 ")
	private Byte type;

	@ApiModelProperty("弹窗id")
	private Long popUpId;

}
