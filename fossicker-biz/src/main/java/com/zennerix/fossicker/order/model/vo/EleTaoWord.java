/*
 * Response wrapper holding the Ele.me tao-word text for the client, created through the Lombok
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
 * Equality and hash also compare the fields inherited from BaseBean, not just taoWord.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Builder
@ApiModel(description = "饿了么 淘口令")
public class EleTaoWord extends BaseBean {

    @ApiModelProperty("饿了么淘口令")
    private String taoWord;

}
