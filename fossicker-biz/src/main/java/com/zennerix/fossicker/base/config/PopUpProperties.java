/*
 * Binds the base.popup.config settings for the gold exchange-rate pop-up: when the rate changed
 * and the text it shows.
 */
package com.zennerix.fossicker.base.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Both fields keep their literal defaults unless the property is set, and the change time is held
 * as a plain string.
 */
@Data
@ConfigurationProperties(prefix = "base.popup.config")
@Component
public class PopUpProperties {
	/**
	 * 兑换比例调整时间
	 */
	private String goldRateChangeTime = "2020-03-16 00:00:00";
	/**
	 * 公共弹窗文案
	 */
	private String goldChangeText = "为了方便更好的换算，现将平台金币10万/1元的比例调整为1万/1元，同时，所有的奖励规则数量和用户金币历史数据，均除以10。\n" +
			"本次调整，不影响任何用户收益，只是换算方法的调整，同时浏览商品的金币奖励还做了翻倍提升，谢谢大家支持。";
}
