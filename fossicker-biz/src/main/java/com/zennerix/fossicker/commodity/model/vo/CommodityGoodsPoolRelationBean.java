/*
 * Link between a goods item and a pool, with its Taobao code, sort position, bind status, shelf
 * status and start and end times.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * 商品与商品池的关系(表plate_commodity_goods_pool_relation，带出商品编码)
 */
@Data
public class CommodityGoodsPoolRelationBean {
    private Long id;
    private Long poolId;
    private Long goodsId;
    /** 淘宝商品编码 */
    private String goodsCode;
    private Integer sort;
    /** 0-绑定 1-移除 */
    private Integer status;
    /** 1-上架 2-下架 */
    private Integer statusType;
    private Date startTime;
    private Date endTime;
}
