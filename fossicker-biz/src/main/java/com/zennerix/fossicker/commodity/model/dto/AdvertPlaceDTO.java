/*
 * Carries the media appKey and the channel business, and derives a place id from them.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 广告部分解析bxmId返回都参数
 */
@Data
@ApiModel(description = "广告部解析bxmId返回都参数")
public class AdvertPlaceDTO {

    @ApiModelProperty("媒体公钥appKey")
    private String appKey;

    @ApiModelProperty("渠道类型")
    private String business;

    public String getPlaceId(){
        // Every "ad-" and "money-" is removed, not only a prefix: "ad-banner" with appKey "k1"
        // gives "k1-banner". A null business throws NullPointerException.
        String newStr = business.replace("ad-", "").replace("money-", "");
        return appKey + "-" +newStr;
    }
}
