package com.zennerix.fossicker.activity.model.entry;

import com.zennerix.fossicker.model.vo.advert.AdvertVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 广告位下的一条广告（广告位关联 + 素材），即运营后台写入的 {@link AdvertVO}，
 * 另带素材的淘宝联盟推广位、类型、文字内容和首单限制
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdvertEntry extends AdvertVO {

    /**
     * 淘宝联盟推广位ID
     */
    private String adzoneId;

    /**
     * 素材类型,1-文字，2-图片，3-任务素材
     */
    private Integer type;

    /**
     * 素材文字内容
     */
    private String content;

    /**
     * 0不限制 1仅限首次下单用户可见 2仅限首次下单用户不可见
     */
    private Integer firstOrderFlag;
}
