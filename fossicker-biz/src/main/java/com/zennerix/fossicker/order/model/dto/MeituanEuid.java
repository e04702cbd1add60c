/*
 * Only userId is mapped from the euid JSON. It stays null when the JSON lacks that key.
 */
package com.zennerix.fossicker.order.model.dto;

import lombok.Data;

/**
 * 多麦推广链接中的自定义参数euid（JSON），携带下单用户
 */
@Data
public class MeituanEuid {

    private Long userId;
}
