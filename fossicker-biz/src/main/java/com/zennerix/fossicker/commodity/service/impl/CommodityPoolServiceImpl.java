/*
 * Marks a commodity invalid in a pool by running the lower-shelf job handler directly with a JSON
 * parameter that names the goods and the pool. Both public methods go through lowerShelf. Only the
 * novice variant returns the outcome; the general variant drops it.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.model.constant.CommodityPoolId;
import com.zennerix.fossicker.commodity.model.param.CommodityQuartStatusParam;
import com.zennerix.fossicker.commodity.facade.CommodityQuartLowerShelf;
import com.zennerix.fossicker.commodity.service.CommodityPoolService;
import com.alibaba.fastjson.JSON;
import com.xxl.job.core.biz.model.ReturnT;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Objects;

/**
 * 商品池商品失效处理：按下架流程把商品从商品池下架
 */
@Service
public class CommodityPoolServiceImpl implements CommodityPoolService {

    @Autowired
    private CommodityQuartLowerShelf commodityQuartLowerShelf;

    @Override
    public Boolean setNewbieInvalidStatus(Long goodsId) {
        return lowerShelf(goodsId, CommodityPoolId.NOVICE);
    }

    @Override
    public void setPoolCommodityInvalidStatus(Long goodsId, Long poolId) {
        lowerShelf(goodsId, poolId);
    }

    private Boolean lowerShelf(Long goodsId, Long poolId) {
        CommodityQuartStatusParam param = new CommodityQuartStatusParam();
        param.setGoodsId(String.valueOf(goodsId));
        param.setPoolsId(poolId);
        // The result is true only when the job's return code equals ReturnT.SUCCESS_CODE. The
        // goods id is sent as a string.
        return Objects.equals(commodityQuartLowerShelf.execute(JSON.toJSONString(param)).getCode(), ReturnT.SUCCESS_CODE);
    }
}
