/*
 * Detail for one gold withdrawal tier: the cash amount, the gold and consecutive login days it
 * needs, the remaining normal and instant withdrawal counts, and a newbie label flag. The
 * package-private all-args constructor supports the Lombok builder, and the public no-args
 * constructor allows an empty instance to be filled through setters.
 */
package com.zennerix.fossicker.user.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@ApiModel(description = "金币提现详情")
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Data
public class GoldActivityWithdrawDetailBean extends BaseBean {

    @ApiModelProperty("id")
    private Long id;

    /**
     * The cash amount is a BigDecimal, while the gold cost in goldNum is a whole Long count.
     */
    @ApiModelProperty("金币可兑换的金额")
    private BigDecimal amount;

    @ApiModelProperty("兑换现金需要的金币数量")
    private Long goldNum;

    @ApiModelProperty("需要连续登陆的天数")
    private Integer days;

    @ApiModelProperty("可普通提现次数")
    private Integer times;

    @ApiModelProperty("可秒提现次数")
    private Integer immediatelyTimes;

    @ApiModelProperty("当前提现还缺少的天数")
    private Integer lackDays;


    @ApiModelProperty("新人专享活动标签flag")
    private Boolean newbieLabelFlag;

}
