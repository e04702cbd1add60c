/*
 * Describes one lottery phase for display: the phase's own details, the winner fields, the
 * caller's ticket codes and the first page of participants, on top of the fields inherited from
 * LotteryDTO. Lombok's builder covers only the fields declared here, so inherited fields must be
 * set through setters after build(). Equality also compares those inherited fields. Outside this
 * package, the all-args constructor is hidden, so callers use the builder or the no-arg
 * constructor.
 */
package com.zennerix.fossicker.activity.model.dto.lottery;

import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.vo.PageWarper;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * <p>Description: 抽奖期数信息</p>
 *
 */
@ApiModel(description = "活动期数详情")
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class LotteryPhaseDetailDTO extends LotteryDTO {

    @ApiModelProperty(value = "抽奖活动详情图片地址")
    private String detailImgUrl;

    /**
     * Jackson writes this as text in the given pattern, so milliseconds are dropped from the
     * output.
     */
    @ApiModelProperty(value = "本期活动开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    @ApiModelProperty(value = "奖品价值")
    private BigDecimal cost;

    @ApiModelProperty(value = "参与用户信息列表，第一页，为空时不显示参与记录")
    private PageWarper<LotteryParticipantDTO> firstPageParticipant;

    @ApiModelProperty(value = "最新一期活动ID，如果为空则表示该活动已无最新一期")
    private Long lastPhaseId;

    @ApiModelProperty(value = "中奖人ID")
    private String winnerId;

    @ApiModelProperty(value = "中奖人昵称")
    private String winnerName;

    @ApiModelProperty(value = "中奖人头像地址")
    private String winnerHead;

    @ApiModelProperty(value = "中奖人中奖编码")
    private String winnerCode;

    /**
     * Ticket codes held by the requesting user in this phase; being a list, it may hold several.
     */
    @ApiModelProperty(value = "我的夺宝劵号码")
    private List<String> myCodes;

}
