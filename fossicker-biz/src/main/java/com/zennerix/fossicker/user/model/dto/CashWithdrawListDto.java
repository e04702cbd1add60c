/*
 * Withdrawal page content as four lists of the same detail bean: shopping, takeout, invitation
 * reward and phone-credit reward. Lombok adds a public no-arg constructor and a package-private
 * all-args constructor behind the builder, so other packages create it through the builder or
 * through the no-arg constructor and setters.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.fossicker.user.model.vo.CashNormalWithdrawDetailBean;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@ApiModel(description = "用户现金提现页面内容")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ToString
@EqualsAndHashCode(callSuper = true)
public class CashWithdrawListDto extends BaseBean {

    /**
     * Each list stays null unless the builder or a setter assigns it.
     */
    @ApiModelProperty(value = "购物提现列表")
    private List<CashNormalWithdrawDetailBean> shopping;

    @ApiModelProperty(value = "外卖提现列表")
    private List<CashNormalWithdrawDetailBean> takeout;

    @ApiModelProperty(value = "邀请奖励提现列表")
    private List<CashNormalWithdrawDetailBean> invite;

    @ApiModelProperty(value = "话费奖励提现列表")
    private List<CashNormalWithdrawDetailBean> charge;
}
