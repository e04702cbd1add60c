/*
 * Paged query for a user's friend list, with the page fields supplied by PageParam.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality also covers the PageParam paging fields.
 */
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "好友列表查询参数")
@Data
public class FriendsListParam extends PageParam {

    @ApiModelProperty("用户ID")
    private Long userId;
}
