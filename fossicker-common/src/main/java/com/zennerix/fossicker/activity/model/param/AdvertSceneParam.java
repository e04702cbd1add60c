/*
 * Request for the ad strategy of one app scene, with an optional user id so new users can be told
 * apart from others.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "分场景广告策略参数")
public class AdvertSceneParam extends BasicParam {

    /**
     * Only the NotNull check applies to scene when the request is validated; a number outside 0 to
     * 7 passes through this class unchecked.
     */
    @ApiModelProperty(value = "场景编号：0首页 1碎片弹窗 2碎片返回继续弹窗 3碎片返回离开弹窗 4拆红包页 5打卡领话费页 6拆红包成功信息流 7首页新手弹窗", required = true)
    @NotNull(message = "场景不能为空")
    private Integer scene;

    @ApiModelProperty("用户id，用于区分新手用户")
    private Long userId;
}
