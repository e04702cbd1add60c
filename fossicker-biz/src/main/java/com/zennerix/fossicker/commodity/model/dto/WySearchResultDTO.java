/*
 * Bundles a search type and message with the list of commodity records, built through Lombok's
 * builder or setters.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class WySearchResultDTO {

    private String searchType;
    private String msg;
    /**
     * Stays null when the builder never sets it.
     */
    private List<WySearchCommodityInfoDTO> commodityList;
}
