/*
 * String key paired with a boxed Integer value, which may be null when unset.
 */
package com.zennerix.fossicker.message.entity;

import lombok.Data;

/**
 * 键值对，如消息类型与未读数
 */
@Data
public class Tuple {

    private String key;

    private Integer value;
}
