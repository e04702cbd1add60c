/*
 * A commodity pool row holding its id, name and type code.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

/**
 * 商品池(表plate_commodity_pool_info)
 */
@Data
public class CommodityPoolVO {
    private Long id;
    private String name;
    private Byte type;
}
