/*
 * Lombok @Data holder wrapping a single image URL.
 */
package com.zennerix.fossicker.integration.dto;

import lombok.Data;

/**
 * 淘宝商品图文详情中的一张图片
 */
@Data
public class CommodityImageIntegrationDTO {
    private String imgUrl;
}
