/*
 * Declares browse counts: per commodity id for a list, and per user today.
 */
package com.zennerix.fossicker.commodity.facade;

import java.util.List;
import java.util.Map;

public interface BrowseFlowFacadeService {
    Map<Long, Integer> getTotalBrowseMap(List<Long> commodityIds);


    Integer getUserBrowseRecordToday(Long userId);

}
