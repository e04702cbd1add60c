/*
 * Base for bind requests; the bind subclasses add provider fields to this user id, request id and
 * key.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 绑定请求的通用参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BindParam extends BasicParam {
    private Long userId;
    private String requestId;
    private String key;
}
