/*
 * The request body for creating a pop-up: name, rule and material ids, display window and order.
 * When the caller runs Bean Validation on it, a null rule, material, start time, end time or order
 * is rejected with the given message; the name has no such check. PopUpUpdateParam inherits all of
 * these rules and adds a required id.
 */
package com.zennerix.fossicker.model.param.pop;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import javax.validation.constraints.NotNull;
import lombok.Data;

@Data
@ApiModel(description = "弹窗创建参数")
public class PopUpCreateParam implements Serializable {

    @ApiModelProperty("弹窗名称")
    private String name;

    @ApiModelProperty(value = "规则id", required = true)
    @NotNull(message = "规则id不能为空")
    private Long ruleId;

    @ApiModelProperty(value = "素材id", required = true)
    @NotNull(message = "素材id不能为空")
    private Long materialId;

    /**
     * Jackson parses and writes this time with the given pattern, reading the zone-less text as
     * GMT+8.
     */
    @ApiModelProperty(value = "开始时间 yyyy-MM-dd HH:mm:ss", required = true)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @NotNull(message = "开始时间不能为空")
    private Date startTime;

    @ApiModelProperty(value = "结束时间 yyyy-MM-dd HH:mm:ss", required = true)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @NotNull(message = "结束时间不能为空")
    private Date endTime;

    @ApiModelProperty(value = "展示顺序", required = true)
    @JsonProperty("tOrder")
    @NotNull(message = "展示顺序不能为空")
    private Integer tOrder;
}
