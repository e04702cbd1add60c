/*
 * Holds the same gold balance, newbie flag and normal rate list as GoldWithdrawListDto. Its
 * activity list uses GoldWithTypeDetailBean elements, it has no newbie list, and it adds a daily
 * flag for the video type.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.fossicker.user.model.vo.GoldNormalWithdrawDetailBean;
import com.zennerix.fossicker.user.model.withdraw.GoldWithTypeDetailBean;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@ApiModel(description = "用户金币提现页面内容   1.4.1版本及以后")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
public class GoldWithdrawListNewDto extends BaseBean {

    @ApiModelProperty("当前持有金币总额")
    private Long usableGold;
    @ApiModelProperty("新人标志,true:是新人,享受新人优惠,false:非新人,不享受新人优惠")
    private Boolean newbieFlag;
    @ApiModelProperty("视频类型今日是否已天  true : 是 | flase : 否")
    private Boolean isDrawTodayFlag;
    @ApiModelProperty("活动提现兑换比例清单")
    private List<GoldWithTypeDetailBean> activityList;
    @ApiModelProperty("常规兑换比例清单")
    private List<GoldNormalWithdrawDetailBean> normalList;

}
