/*
 * Carries the new-user gift as a coin count and its cash value, both exact BigDecimal amounts;
 * instances come only from builder() or the two-argument constructor.
 */
package com.zennerix.fossicker.activity.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;

@Data
@Builder
@AllArgsConstructor
@ApiModel("新手领礼包")
public class NoivceRedPacketVO extends BaseBean {

    @ApiModelProperty("金币数量")
    private BigDecimal goldNum;

    @ApiModelProperty("金币转换的现金金额")
    private BigDecimal goldToCash;
}
