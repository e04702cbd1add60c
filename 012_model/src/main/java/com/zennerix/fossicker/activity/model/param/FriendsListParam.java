package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "好友列表入参")
@EqualsAndHashCode(callSuper = true)
@Data
public class FriendsListParam extends PageParam {

    @ApiModelProperty("用户id")
    private Long userId;
}
