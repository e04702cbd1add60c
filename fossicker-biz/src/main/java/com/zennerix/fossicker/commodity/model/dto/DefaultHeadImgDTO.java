/*
 * Wraps a single head image address string; the no-args constructor leaves it null.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 头像地址对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DefaultHeadImgDTO {
    private String headImg;
}
