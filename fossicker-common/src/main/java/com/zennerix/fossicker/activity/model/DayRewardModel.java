/*
 * Holds one day's reward settings: the day number, its base reward and an optional extra reward.
 */
package com.zennerix.fossicker.activity.model;

import lombok.Data;

@Data
public class DayRewardModel {
	private Integer day;
	private Integer reward;
	private Boolean hasExtra;
	private Integer extraReward;
}
