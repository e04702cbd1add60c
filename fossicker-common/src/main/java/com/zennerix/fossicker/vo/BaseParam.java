/*
 * Request parameter bean that adds the client package source to BaseBean, with equality that also
 * compares inherited state.
 */
package com.zennerix.fossicker.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BaseParam extends BaseBean {

    @ApiModelProperty("通用参数：系统来源，用于区分不同的客户端包名")
    private String srcApp;

}
