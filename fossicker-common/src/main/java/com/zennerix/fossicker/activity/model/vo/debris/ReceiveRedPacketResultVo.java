/*
 * Holds the result of a red packet claim: whether it succeeded, the gold coins awarded and the
 * packet list. Lombok supplies accessors, a builder and a no-argument constructor, while the
 * all-argument constructor is package-private.
 */
package com.zennerix.fossicker.activity.model.vo.debris;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 领取红包结果视图类
 */
@ApiModel("领取红包结果VO")
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
public class ReceiveRedPacketResultVo {

    /**
     * Boxed Boolean, so a builder that never sets it leaves null rather than false.
     */
    @ApiModelProperty("是否领取成功")
    private Boolean hasReceive;

    @ApiModelProperty("奖励金币数量")
    private Integer goldCoinNum;

    @ApiModelProperty("红包信息列表")
    private List<RedPacketVo> redPacketVoList;

}
