/*
 * Holds the common client parameters for app-version requests. Lombok generates accessors and an
 * equality check that also compares the inherited BaseBean fields.
 */
package com.zennerix.fossicker.base.facade.param;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "获取App版本更新信息参数")
@Data
@EqualsAndHashCode(callSuper = true)
public class AppVersionParam extends BaseBean {
    /**
     * As a primitive int, an unset platform reads as 0, which is outside the documented codes 1 to
     * 3.
     */
    @ApiModelProperty(value = "通用参数：平台类型,1:ANDROID,2:IOS,3:WEB", required = true)
    private int platform;
    @ApiModelProperty(value = "通用参数：当前APP的发布版本", required = true)
    private String curVer;
    @ApiModelProperty("通用参数：用户安装包渠道来源")
    private String chnl;
    @ApiModelProperty("通用参数：设备编号")
    private String devcId;
    @ApiModelProperty("通用参数：客户端时间，用于判断是否超时请求，如请求时间与服务端时间存在一定的差异，将会拒绝请求")
    private Long cliTime;

    public AppVersionParam() {
    }

    /**
     * Leaves curVer, devcId and cliTime null.
     */
    public AppVersionParam(int platform,String chnl) {
        this.platform = platform;
        this.chnl = chnl;
    }
}
