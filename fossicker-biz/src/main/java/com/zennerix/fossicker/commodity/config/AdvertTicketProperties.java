package com.zennerix.fossicker.commodity.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 广告券的配置
 *
 */
@Component
@ConfigurationProperties("commodity.config.ticket")
@Data
public class AdvertTicketProperties {

    /**
     * 获取广告券资产 url
     */
    private String adAssetUrl;

    /**
     * 更新广告券资产 url
     */
    private String updateAssetUrl;

    /**
     * 保存广告券 url
     */
    private String adTicketUrl;

    /**
     * 更新广告券 url
     */
    private String upTicketUrl;

    /**
     * 更新广告券状态 url
     */
    private String upStatusTicketUrl;

    /**
     * 调用广告券所需token
     */
    private String token;

    /**
     * 背景地址
     */
    private String bgImgUrl;

    /**
     * 来源
     */
    private String advertiser;

    /**
     * 来源标签
     */
    private String tags;

    /**
     * 当前部落url
     */
    private String domainCode;

    /**
     * 部落营销活动id
     */
    private String ae;

    /**
     * 查询b端订单id
     */
    private String parseBxmIdUrl;

    /**
     * b订单信息同步到商品订单url
     */
    private String sendOrderUrl;

}
