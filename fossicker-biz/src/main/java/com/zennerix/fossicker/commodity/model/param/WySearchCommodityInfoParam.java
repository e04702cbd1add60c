/*
 * Lombok generates accessors, equals, hashCode, toString and a builder to carry three search
 * inputs together.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.commodity.model.dto.WySearchCommodityInfoDTO;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class WySearchCommodityInfoParam {

    private WySearchCommodityInfoDTO wyInfo;
    private String searchType;
    /**
     * Boxed Byte, so it stays null when the builder never sets it.
     */
    private Byte convertType;
}
