/*
 * Adds a countdown value to the generic page wrapper; equality ignores inherited fields because
 * callSuper is false.
 */
package com.zennerix.fossicker.commodity.model.dto;

import com.zennerix.fossicker.vo.PageWarper;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class SecCommodityPage<T> extends PageWarper<T> {

    private Long countDownTime;
}
