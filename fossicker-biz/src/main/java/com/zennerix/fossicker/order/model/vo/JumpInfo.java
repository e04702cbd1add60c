/*
 * Response carrying the jump URL for Ele.me or Meituan take-out, created through the Lombok
 * builder.
 */
package com.zennerix.fossicker.order.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash include BaseBean's inherited fields as well as jumpUrl.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Builder
@ApiModel(description = "饿了么 or 美团外卖的跳转链接")
public class JumpInfo extends BaseBean {

    @ApiModelProperty("跳转链接")
    private String jumpUrl;

}
