package com.zennerix.fossicker.thirdparty.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>Title: QttFormAdvertParam</p>
 * <p>Description: 趣头条表单上报实体</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "趣头条表单广告上报参数")
public class QttFormAdvertParam extends ClickFormParam {
    /**
     * 广告创意ID
     */
    @ApiModelProperty("广告创意ID")
    private String cid;
    /**
     * 客户端操作系统类型
     */
    @ApiModelProperty("客户端操作系统类型")
    private String os;
    /**
     * 客户端触发监控的时间(秒)
     */
    @ApiModelProperty("客户端触发监控的时间(秒)")
    private String ts;
    /**
     * 客户端触发监控的时间(毫秒)
     */
    @ApiModelProperty("客户端触发监控的时间(毫秒)")
    private String tsms;
    /**
     * 第三方回调地址
     */
    @ApiModelProperty("第三方回调地址")
    private String callback;
    /**
     * 广告投放单元ID
     */
    @ApiModelProperty("广告投放单元ID")
    private String unit;
    /**
     * 广告投放计划ID
     */
    @ApiModelProperty("广告投放计划ID")
    private String plan;
    /**
     * 第三方广告平台用户ID
     */
    @ApiModelProperty("第三方广告平台用户ID")
    private String uid;
}
