/*
 * Bundles user detail, account detail and today's browsed-product count into one object, with
 * Lombok accessors, builder and equality that includes BaseBean.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.fossicker.user.model.vo.UserDetailVO;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 用户账户聚合信息
 */
@Data
@Builder
@ToString
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "账户聚合信息，包括用户详情，账户金币、现金余额信息等")
public class AccountAggregateDto extends BaseBean {

    @ApiModelProperty(value = "用户详情")
    private UserDetailVO userDetail;

    @ApiModelProperty(value = "用户账号详细信息")
    private AccountDetailDto accountDetail;

    /**
     * This is a primitive int, so it is 0 when the builder leaves it unset, while the other two
     * fields stay null.
     */
    @ApiModelProperty(value = "今日浏览商品数量")
    private int browseNum;

}
