/*
 * Carries the inputs of one lottery draw: the user and the phase to draw in, plus hidden fields
 * used when the draw is made for a virtual user.
 */
package com.zennerix.fossicker.activity.model.param.lottery;

import com.zennerix.fossicker.activity.model.vo.lottery.LotteryVirtaulUserBean;
import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 抽奖参数
 **/
@EqualsAndHashCode(callSuper = true)
@Data
@Builder
@ApiModel(description = "抽奖参数")
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class LotteryDrawParam extends BasicParam{

    @ApiModelProperty("当前用户ID")
    private Long userId;

    @ApiModelProperty("参与活动期数ID")
    private Long phaseId;

    /**
     * Hidden from the Swagger docs; the false value applies with the no-args constructor, but the
     * builder leaves it null unless set.
     */
    @ApiModelProperty(hidden = true ,name = "是否虚拟用户")
    private Boolean virtual=false;

    @ApiModelProperty(hidden = true ,name = "虚拟用户信息")
    private LotteryVirtaulUserBean virtaulUser;

    @ApiModelProperty(hidden = true ,name = "是否最后一条虚拟用户，用于特殊条件增加")
    private Boolean lastVirtual=false;
}
