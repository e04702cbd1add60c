/*
 * Start and end positions used to slice a list.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

/**
 * 列表截取的起止下标
 */
@Data
public class Index {
    private int start;
    private int end;
}
