/*
 * Request carrying only a user id on top of BasicParam. It has a no-argument constructor, and
 * equals and hashCode include the inherited fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 仅含用户id的请求参数
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "用户id参数")
public class UserIdParam extends BasicParam {
    @ApiModelProperty("用户id")
    private Long userId;
}
