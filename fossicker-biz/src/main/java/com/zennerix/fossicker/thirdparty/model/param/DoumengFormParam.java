package com.zennerix.fossicker.thirdparty.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>Title: DoumengFormParam</p>
 * <p>Description: 豆盟参数实体</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "豆盟表单点击参数")
public class DoumengFormParam extends ClickFormParam {

    /**
     * 豆盟用户标识（可能为空）
     */
    @ApiModelProperty("豆盟用户标识（可能为空）")
    private String dkey;
    /**
     * 扩展渠道参数（可能为空）
     */
    @ApiModelProperty("扩展渠道参数（可能为空）")
    private String click_ext;
    /**
     * 扩展渠道参数（可能为空）
     */
    @ApiModelProperty("扩展渠道参数（可能为空）")
    private String bidId;
    /**
     * 扩展渠道参数（可能为空）
     */
    @ApiModelProperty("扩展渠道参数（可能为空）")
    private String trackParam;

}
