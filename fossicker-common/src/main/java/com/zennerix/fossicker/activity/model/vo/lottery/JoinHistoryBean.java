/*
 * Pairs a phase id with a count; count is primitive, so it starts at zero.
 */
package com.zennerix.fossicker.activity.model.vo.lottery;

import lombok.Data;

@Data
public class JoinHistoryBean {

    private Long phaseId;

    private int count;
}
