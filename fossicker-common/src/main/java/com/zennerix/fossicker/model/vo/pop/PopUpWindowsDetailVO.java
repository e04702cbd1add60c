/*
 * A pop-up window ties one rule and one material to a start-to-end period and a display order. It
 * is Serializable so instances can be written out as a whole.
 */
package com.zennerix.fossicker.model.vo.pop;

import com.fasterxml.jackson.annotation.JsonProperty;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class PopUpWindowsDetailVO implements Serializable {

    private Long id;

    @ApiModelProperty("弹窗名称")
    private String name;

    @ApiModelProperty("规则id")
    private Long ruleId;

    @ApiModelProperty("素材id")
    private Long materialId;

    @ApiModelProperty("开始时间")
    private Date startTime;

    @ApiModelProperty("结束时间")
    private Date endTime;

    @ApiModelProperty("展示顺序")
    @JsonProperty("tOrder")
    private Integer tOrder;

    private Date createTime;

    private Date modifyTime;
}
