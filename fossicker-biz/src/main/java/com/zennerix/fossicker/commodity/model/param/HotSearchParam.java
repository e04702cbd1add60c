/*
 * Wraps a list of hot-search entries alongside the inherited er_code and er_msg fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class HotSearchParam extends QtkResponseBaseParam {

    List<HotSearchBeanParam> data;
}
