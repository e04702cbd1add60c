/*
 * Mutable holder for one hot-search entry: rank, word, total and change, with the int fields
 * defaulting to zero.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class HotSearchBeanParam {

    private int rank;
    private String word;
    private int total;
    private int change;
}
