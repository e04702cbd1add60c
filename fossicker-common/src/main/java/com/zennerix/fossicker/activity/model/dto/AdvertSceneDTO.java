/*
 * Names one advert slot by its channel, its kind (splash, rewarded video or feed) and its id.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description: 视频数据实体
 **/
@Data
@ApiModel(description = "视频数据实体")
public class AdvertSceneDTO {

    /**
     * The codes are CHUAN_SJ and GUANG_DT, and 穿山甲 is the default.
     */
    @ApiModelProperty("广告渠道 CHUAN_SJ-穿山甲,GUANG_DT-广点通   默认 走穿山甲 ")
    private String advertChannel;

    /**
     * Expected values are splashId, videoId and feedId.
     */
    @ApiModelProperty("开屏：splashId  激励视频：videoId   信息流：feedId  默认 穿山甲")
    private String advertType;

    /**
     * Id of the advert within the chosen channel and type.
     */
    @ApiModelProperty("视频ID")
    private String advertId;
}
