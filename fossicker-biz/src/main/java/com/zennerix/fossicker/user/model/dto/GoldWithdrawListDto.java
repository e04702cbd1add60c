/*
 * Carries a user's gold withdrawal page data: the current gold balance, three lists of withdrawal
 * options (activity, normal rate and newbie) and a newbie flag. Instances are created through the
 * Lombok builder, and equality and hash code also include the fields inherited from BaseBean.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailBean;
import com.zennerix.fossicker.user.model.vo.GoldNewbieWithdrawDetailBean;
import com.zennerix.fossicker.user.model.vo.GoldNormalWithdrawDetailBean;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@ApiModel(description = "用户金币提现清单")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
public class GoldWithdrawListDto extends BaseBean {
    @ApiModelProperty("当前持有金币总额")
    private Long usableGold;
    @ApiModelProperty("活动提现")
    private List<GoldActivityWithdrawDetailBean> activityList;
    @ApiModelProperty("常规兑换比例清单")
    private List<GoldNormalWithdrawDetailBean> normalList;
    @ApiModelProperty("新人专享活动")
    private List<GoldNewbieWithdrawDetailBean> newbieList;
    @ApiModelProperty("新人标志,true:是新人,享受新人优惠,false:非新人,不享受新人优惠")
    private Boolean newbieFlag;
}
