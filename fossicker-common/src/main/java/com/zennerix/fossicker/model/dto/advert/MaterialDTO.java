/*
 * Ad material for display: a text or image body with title and subtitle, an optional follow-up
 * action and its argument, an ad zone id and the last modify time.
 */
package com.zennerix.fossicker.model.dto.advert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
@ApiModel(description = "素材")
public class MaterialDTO {

    @ApiModelProperty("素材id")
    private Long id;

    @ApiModelProperty("素材标题/名称")
    private String title;

    @ApiModelProperty("素材副标题")
    private String subTitle;

    @ApiModelProperty("素材类型 1-文字，2-图片")
    private Byte type;

    @ApiModelProperty("图片地址")
    private String imgUrl;

    @ApiModelProperty("素材内容")
    private String content;

    /**
     * Byte code from 0 to 4; at 0 there is no follow-up, and for the other codes followAction
     * holds the target the action needs.
     */
    @ApiModelProperty("后续动作选项，0-无，1-打开商品，2-跳转链接，3-跳转搜索，4-跳转联盟官方活动")
    private Byte followSelect;

    @ApiModelProperty("后续动作的内容")
    private String followAction;

    @ApiModelProperty("淘宝联盟推广位id")
    private String adzoneId;

    @ApiModelProperty("修改时间")
    private Date modifyTime;
}
