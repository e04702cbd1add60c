/*
 * Paged query for a user's flow records, filtered by type code and by invited user; it extends
 * PageParam and implements IUserIdSharding.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.sharding.IUserIdSharding;
import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "流水分页查询参数")
@Data
@EqualsAndHashCode(callSuper = true)
public class FlowPageParam extends PageParam implements IUserIdSharding {
    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;
    /**
     * Kept as a String, so codes such as "0" for all are held as text.
     */
    @ApiModelProperty(value = "类型code 0：全部 1：购物结算 2：其他 3：邀请奖励 4：外卖")
    private String typeCode;
    @ApiModelProperty(value="被邀请的用户id【好友收入分成的时候需要】")
    private Long invitedUserId;
}
