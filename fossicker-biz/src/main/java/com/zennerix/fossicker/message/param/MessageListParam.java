/*
 * Query filter for a user's in-site messages, with paging fields inherited from PageParam. equals
 * and hashCode ignore those inherited fields.
 */
package com.zennerix.fossicker.message.param;

import com.zennerix.fossicker.vo.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 站内消息查询参数，分页由pageNum、pageSize决定
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MessageListParam extends PageParam {

    private Long userId;

    /**
     * 消息类型，为空时不限
     */
    private Byte type;
}
