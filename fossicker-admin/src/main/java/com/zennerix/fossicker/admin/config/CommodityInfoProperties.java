/*
 * Binds commodity.config.search.newbie-max-price to a Double through Lombok-generated accessors;
 * it stays null when the property is absent.
 */
package com.zennerix.fossicker.admin.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties("commodity.config.search")
public class CommodityInfoProperties {

    /**
     * 新手专区的最大价格
     */
    private Double newbieMaxPrice;



}
