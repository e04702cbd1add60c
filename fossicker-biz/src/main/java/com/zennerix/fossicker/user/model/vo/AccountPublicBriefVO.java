/*
 * Response object, created through the Lombok builder, that gives an external user's total
 * historical gold and the gold converted from today's stay time.
 */
package com.zennerix.fossicker.user.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;

@Builder
@ApiModel(description = "站外用户账户简略信息返回参数")
@Data
public class AccountPublicBriefVO {

    @ApiModelProperty("历史收入金币总额")
    private BigDecimal totalGold;

    @ApiModelProperty("今日停留时长转换的金币数")
    private BigDecimal liveTimeToGold;

}
