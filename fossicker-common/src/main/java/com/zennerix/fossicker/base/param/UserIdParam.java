/*
 * Request holding just a user id on top of BasicParam.
 */
package com.zennerix.fossicker.base.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 只带用户ID的请求参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserIdParam extends BasicParam {
    private Long userId;
}
