package com.zennerix.fossicker.activity.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Map;

/**
 * 碎片活动配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "activity.config.debris")
public class ActivityDebrisProperties {

    /**
     * 话费碎片活动的奖品id
     */
    private Long chargeActivityId;

    /**
     * 首次领取碎片是否增加用户抽奖次数
     */
    private Boolean firstReceiveAddLotteryNum = Boolean.FALSE;

    /**
     * 发放碎片规则：奖品类型 -> 从第2个碎片起，每个碎片需要观看视频的次数（超出列表的碎片按最后一个值）
     */
    private Map<Integer, List<Integer>> grantRule;
}
