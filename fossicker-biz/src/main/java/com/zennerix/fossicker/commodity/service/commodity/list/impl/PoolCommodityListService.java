/*
 * Lists one page of goods from a goods pool. The mapper returns the pool's goods codes, the
 * inherited getIndex turns page number and size into a slice of that list, and each code in the
 * slice goes through the shared list-item lookup. Codes whose lookup fails the base check are
 * marked invalid in the pool through the pool service. As a result a page can shrink, and listing
 * a pool also writes to it.
 */
package com.zennerix.fossicker.commodity.service.commodity.list.impl;

import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.model.dto.CommodityListItemResult;
import com.zennerix.fossicker.commodity.model.dto.Index;
import com.zennerix.fossicker.commodity.model.param.PoolCommodityListParam;
import com.zennerix.fossicker.commodity.model.vo.PoolCommodityListItem;
import com.zennerix.fossicker.commodity.service.commodity.list.AbstractCommodityListService;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品池中上架的商品，按池内排序分页；查不到或校验不通过的商品从该池下架
 */
@Service
public class PoolCommodityListService extends AbstractCommodityListService<PoolCommodityListItem, PoolCommodityListParam> {

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Override
    public Class<PoolCommodityListParam> support() {
        return PoolCommodityListParam.class;
    }

    @Override
    protected List<PoolCommodityListItem> doGetCommodityList(PoolCommodityListParam param) {
        // The codes list must be non-null here because its size bounds the page slice.
        List<String> codes = commodityInfoMapper.getPoolInfo(param.getPoolId());
        Index index = getIndex(param.getPageOn(), param.getPageSize(), codes.size());
        List<PoolCommodityListItem> items = new ArrayList<>();
        for (int i = index.getStart(); i < index.getEnd(); i++) {
            // Non-numeric codes are skipped and are not marked invalid.
            if (!NumberUtils.isDigits(codes.get(i))) {
                continue;
            }
            Long goodsId = Long.valueOf(codes.get(i));
            CommodityListItemResult result = commodityListItemBaseInfo(initCommodityDetailQueryParam(param, goodsId));
            if (!checkCommodityListBaseItemSuccess(result)) {
                commodityPoolService.setPoolCommodityInvalidStatus(goodsId, param.getPoolId());
                continue;
            }
            PoolCommodityListItem item = new PoolCommodityListItem();
            BeanUtils.copyProperties(result.getListItem(), item);
            // poolId comes from the request, not from the copied base item.
            item.setPoolId(param.getPoolId());
            items.add(item);
        }
        return items;
    }

    @Override
    protected String description() {
        return "商品池商品";
    }
}
