/*
 * Describes one day of the newcomer gold withdrawal activity. Lombok supplies accessors, a no-args
 * constructor and a builder that uses the package-private all-args constructor.
 */
package com.zennerix.fossicker.user.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

@Data
@ApiModel("金币提现-新人专享活动")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Builder
public class GoldNewbieWithdrawDetailBean {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("当属第几天")
    private Integer day;

    @ApiModelProperty("金币可兑换的金额")
    private BigDecimal amount;

    /**
     * Status codes are 0 not withdrawn, 1 withdrawn, 2 pending and 3 expired. Nothing here checks
     * that the value stays in this range.
     */
    @ApiModelProperty("领取的类型,0-未提现,1-已提现,2-待提现,3-已过期")
    private Integer drawType;

    @ApiModelProperty("领取的日期")
    private Date drawDate;

}
