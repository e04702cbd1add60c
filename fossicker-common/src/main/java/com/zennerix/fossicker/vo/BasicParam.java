/*
 * Common client parameters bound from API requests, with Lombok accessors and equality that also
 * compares the inherited BaseBean state.
 */
package com.zennerix.fossicker.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.math.NumberUtils;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "api传递的通用基础参数")
public class BasicParam extends com.zennerix.newidea.component.vo.BaseBean {
    
    @ApiModelProperty(value = "通用参数：平台类型,1:ANDROID,2:IOS,3:WEB", required =true)
    private int platform;

    @ApiModelProperty(value = "通用参数：当前APP的发布版本", required =true)
    private String curVer;

    @ApiModelProperty("通用参数：用户安装包渠道来源")
    private String chnl;

    @ApiModelProperty("通用参数：设备ID，上报设备信息后获取")
    private String devcId;

    @ApiModelProperty("通用参数：客户端时间，用于判断是否超时请求，如请求时间与服务端时间存在一定的差异，将会拒绝请求")
    private Long cliTime;

    @ApiModelProperty("通用参数：系统来源，用于区分不同的客户端包名")
    private String srcApp;

    @ApiModelProperty(hidden = true)
    public Long getDevcIdNum() {
        // Returns 0 when devcId is null, empty or has any non-digit, including a minus sign; a
        // digit string beyond the long range makes Long.valueOf throw NumberFormatException.
        return NumberUtils.isDigits(devcId) ? Long.valueOf(devcId) : 0L;
    }
}
