/*
 * Paged query over one user's prizes, with PageParam supplying the page fields.
 */
package com.zennerix.fossicker.activity.model.param.debris;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@ApiModel("用户奖品分页入参")
@Data
public class ActivityUserPageParam extends PageParam {

    @ApiModelProperty("用户id")
    private Long userId;
}
