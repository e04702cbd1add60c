/*
 * A paged app user query filtered by user id, phone number and nickname, with paging from
 * PageParam.
 */
package com.zennerix.fossicker.model.param.user;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "用户列表")
public class AppUserListParam extends PageParam {

    @ApiModelProperty("用户id")
    private Long id;

    @ApiModelProperty("手机号")
    private String phoneno;

    @ApiModelProperty("昵称")
    private String nickName;
}
