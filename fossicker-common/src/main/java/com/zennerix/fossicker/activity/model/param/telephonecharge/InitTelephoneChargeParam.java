/*
 * Bundles what generating a user's phone-credit list needs: the user and source, the last existing
 * rule and list entry to continue from, the generation mode, date ranges for this and next month,
 * and the configured rules. It has no public constructor, so code outside its package builds it
 * with the builder.
 */
package com.zennerix.fossicker.activity.model.param.telephonecharge;

import com.zennerix.fossicker.activity.model.TelephoneChargeRuleDTO;
import com.zennerix.fossicker.activity.model.entry.ActivityTelephoneCharge;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;
import lombok.ToString;

import java.util.Date;
import java.util.Map;

/**
 * 初始化话费列表请求参数
 *
 **/
@ApiModel(description = "初始化话费列表请求参数")
@Data
@ToString
@Builder
public class InitTelephoneChargeParam {

    @ApiModelProperty("用户id，必传")
    private Long userId;
    @ApiModelProperty("来源 1支付 2碎片")
    private Byte source;
    @ApiModelProperty("用户话费规则最后一条信息")
    private TelephoneChargeRuleDTO lastTelephoneChargeRule;
    @ApiModelProperty("用户话费列表最后一条信息")
    private ActivityTelephoneCharge lastTelephoneCharge;
    @ApiModelProperty("初始化生成类型 1用户第一次生成  2 用户当前还有列表数据，追加生成 3 用户存在数据但无当前数据，从当前月份插入追加")
    private Integer type;
    @ApiModelProperty("当前月份 01号-31号")
    private Date[] currMonthDate;
    @ApiModelProperty("下个月月份 01号-31号")
    private Date[] nextMonthDate;
    /**
     * A raw Map, so its key and value types are not checked at compile time.
     */
    @ApiModelProperty("配置的规则信息")
    private Map useRuleMap;
}
