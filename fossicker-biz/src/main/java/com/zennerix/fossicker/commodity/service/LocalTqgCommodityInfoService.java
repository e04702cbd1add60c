/*
 * Contract that returns a SecCommodityPage of seckill entries, taking query parameters plus a
 * SecKillTimeEnum value that names the time slot.
 */
package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.common.enums.SecKillTimeEnum;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityPage;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityDTO;
import com.zennerix.fossicker.commodity.model.param.QuerySecKillCommodityParam;

public interface LocalTqgCommodityInfoService {
    SecCommodityPage<SecKillCommodityDTO> getTqgCommodityList(QuerySecKillCommodityParam queryParam, SecKillTimeEnum timeEnum);

}
