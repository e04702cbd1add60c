package com.zennerix.fossicker.commodity.model.param;

import lombok.Data;

import java.util.Date;

/**
 * 商品池商品定时上下架参数
 */
@Data
public class CommodityQuartStatusParam {
    /** 商品池id */
    private Long poolsId;
    /** 商品id(淘宝商品编码) */
    private String goodsId;
    /** 上架时间 */
    private Date startTime;
    /** 下架时间 */
    private Date endTime;
}
