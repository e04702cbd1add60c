/*
 * Contract for seckill commodity features: an index block per account, the list of time slots,
 * paged slot listings, the getJuCommodity page, and setting and reading a per-account reminder on
 * a goods item.
 */
package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.DtkPageInfo;
import com.zennerix.fossicker.commodity.model.dto.InexpensiveCommodityDTO;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityPage;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityTimeDTO;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityDTO;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityIndexListDTO;
import com.zennerix.fossicker.commodity.model.param.InexpensiveCommodityParam;
import com.zennerix.fossicker.commodity.model.param.QuerySecKillCommodityParam;
import com.zennerix.fossicker.commodity.model.param.RemindCommodityParam;

import java.util.List;

public interface SecKillCommodityService {

    SecKillCommodityIndexListDTO getSecKillCommodityForIndex(Long accountId);

    List<SecCommodityTimeDTO> getSecTimeList();

    SecCommodityPage<SecKillCommodityDTO> getSecKillCommodityList(QuerySecKillCommodityParam param);

    DtkPageInfo<InexpensiveCommodityDTO> getJuCommodity(InexpensiveCommodityParam params);

    Boolean remindCommodity(RemindCommodityParam param);

    /**
     * Returns a primitive int, so unlike remindCommodity's Boolean it can never be null; accountId
     * and goodsId together name one reminder.
     */
    int getRemindCommodityStatus(Long accountId, Long goodsId);
}
