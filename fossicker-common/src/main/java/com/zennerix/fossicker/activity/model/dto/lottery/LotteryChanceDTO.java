/*
 * Swagger-documented record of a user's free lottery draws: the draw cap, the draws left and a
 * countdown in seconds, built by Lombok's builder or no-arg constructor.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import com.zennerix.fossicker.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@ApiModel(description = "抽奖机会实体")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode(callSuper = true)
public class LotteryChanceDTO extends BaseBean {

    /**
     * All three fields are boxed, so a field the builder never sets is null rather than 0.
     */
    @ApiModelProperty("免费抽奖的次数上限")
    private Integer maxChances;

    @ApiModelProperty("剩余免费抽奖的次数，如果剩余次数为0，则显示通知和倒计时")
    private Integer residueChances;

    /**
     * Seconds are held in a Long while the counts above are Integers.
     */
    @ApiModelProperty("抽奖次数为0时，下次免费获取抽奖次数的秒数")
    private Long nextChanceSeconds;
}
