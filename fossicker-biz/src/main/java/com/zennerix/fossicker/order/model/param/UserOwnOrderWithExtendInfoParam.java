package com.zennerix.fossicker.order.model.param;

import com.zennerix.fossicker.vo.PageParam;
import lombok.Data;

/**
 * 查询用户个人中心订单列表结果的 参数
 */
@Data
public class UserOwnOrderWithExtendInfoParam extends PageParam {


    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 订单扩展类型
     */
    private Byte orderExtendType;

    /**
     * 订单zero help状态
     */
    private Byte vipZeroHelpStatus;

}
