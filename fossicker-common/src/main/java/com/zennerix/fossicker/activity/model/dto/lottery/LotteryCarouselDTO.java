/*
 * Swagger-documented record for one entry of the prize-winner carousel: the winner's nickname and
 * avatar plus the prize title, with Lombok generating accessors, a builder and a no-arg
 * constructor.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import com.zennerix.fossicker.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Because callSuper is true, equals and hashCode also compare the fields inherited from BaseBean,
 * not only the three declared here.
 */
@ApiModel(description = "中奖轮播信息")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode(callSuper = true)
public class LotteryCarouselDTO extends BaseBean {

    @ApiModelProperty("中奖人昵称")
    private String nickName;

    @ApiModelProperty("中奖人头像")
    private String headImg;

    @ApiModelProperty("奖品标题")
    private String lotteryTitle;
}
