/*
 * Serves the Juhuasuan commodity list by asking the injected mapper for the rows of period code 1
 * and handing them back.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.model.entry.CommodityInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalCommodityInfoServiceImpl implements LocalCommodityInfoService {
    private static final Logger log = LoggerFactory.getLogger(LocalCommodityInfoServiceImpl.class);

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    /**
     * 获取聚划算商品信息
     *
     * @return
     */
    @Override
    public List<CommodityInfo> queryJuhuasuanCommodity() {
        // 1 当前时间段
        List<CommodityInfo> commodityInfos = commodityInfoMapper.queryJuhuasuanCommodity(1);
        // The mapper's list is returned as is, with no filtering, copying or null check, so
        // callers see exactly what the query yields.
        return commodityInfos;
    }
}
