/*
 * Holds one flash-sale item record. Lombok's @Data generates getters, setters, equals, hashCode
 * and toString for the snake_case fields, and prices are kept as strings rather than numbers.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

import java.util.Date;

/**
 * 秒杀优惠卷信息模型类
 */
@Data
public class SecKillByTaoInfoDTO {
    /**
     * 商品Id
     */
    private Long num_iid;
    /**
     * 品类名称
     */
    private String category_name;
    /**
     * 商品推广链接
     */
    private String click_url;
    /**
     * 秒杀开始时间
     */
    private Date start_time;
    /**
     * 秒杀结束时间
     */
    private Date end_time;
    /**
     * 商品图片链接
     */
    private String pic_url;
    /**
     * 商品在售价格
     */
    private String reserve_price;
    /**
     * Boxed Integer like total_amount, so it stays null until a value is set.
     */
    private Integer sold_num;
    /**
     * 商品标题
     */
    private String title;
    /**
     * 商品秒杀总量
     */
    private Integer total_amount;
    /**
     * 商品秒杀价格
     */
    private String zk_final_price;
}
