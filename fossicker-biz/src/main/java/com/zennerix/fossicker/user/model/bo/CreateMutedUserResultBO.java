/*
 * Result of creating a muted user: its id and whether it is muted, with Lombok accessors, builder
 * and equality covering BaseBean's fields.
 */
package com.zennerix.fossicker.user.model.bo;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Builder
@EqualsAndHashCode(callSuper = true)
public class CreateMutedUserResultBO extends BaseBean {
    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "是否是静默用户")
    private Boolean hasMutedUser;
}
