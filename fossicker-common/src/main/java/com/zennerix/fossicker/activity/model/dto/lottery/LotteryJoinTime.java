/*
 * Holds a lottery entry's join timestamp as text, plus a numeric form used for arithmetic.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "抽奖活动参与时间")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class LotteryJoinTime {

    @ApiModelProperty(value = "参与时间：2020-02-02 11:22:33.130")
    private String joinTime;

    /**
     * In the annotated example the date is dropped and the hour, minute, second and millisecond
     * digits are joined, so 11:22:33.130 becomes 112233130.
     */
    @ApiModelProperty(value = "参与时间转换为整形计算，112233130")
    private Long convertTime;

}
