/*
 * Adds no fields to ClockActivityParam, and callSuper=false means Lombok's equals compares no
 * inherited fields.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data()
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "打卡结果参数")
public class ClockOperateParam extends ClockActivityParam {

}
