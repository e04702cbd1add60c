package com.zennerix.fossicker.order.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 多麦联盟（美团外卖订单）接口设置，键在 order.config.duomai 下
 */
@Data
@Component
@ConfigurationProperties("order.config.duomai")
public class DuoMaiMeituanProperties {

    /**
     * 订单列表接口地址
     */
    private String orderListUrl;

    /**
     * 订单详情接口地址
     */
    private String orderDetailUrl;

    /**
     * 多麦分配的站点id
     */
    private String siteId;

    /**
     * 多麦分配的密钥，用于签名
     */
    private String appKey;

    /**
     * 每天同步几天前创建的订单
     */
    private Integer syncCreateOrderBeforeDays = 3;

    /**
     * 每页条数
     */
    private Integer pageSize = 50;

    /**
     * 返回格式
     */
    private String format = "json";
}
