/*
 * Stores and reads users' search history and the hot search words through the mapper. Inputs are
 * checked here, and all storage and ordering is left to the mapper's queries.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.domain.CommoditySearchLogMapper;
import com.zennerix.fossicker.commodity.model.vo.SearchLog;
import com.zennerix.fossicker.commodity.service.CommoditySearchLogService;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 搜索记录
 */
@Service
public class CommoditySearchLogServiceImpl implements CommoditySearchLogService {

    private static final Logger log = LoggerFactory.getLogger(CommoditySearchLogServiceImpl.class);

    /**
     * 大家都在搜的热词个数
     */
    private static final int HOT_WORDS_NUM = 10;

    @Autowired
    private CommoditySearchLogMapper commoditySearchLogMapper;

    /**
     * 保存搜索记录：同一用户重复搜索同一个词时删除之前的记录，使其排到最前
     */
    @Override
    public boolean saveSearchLog(SearchLog record) {
        // Anonymous records or blank words return false without touching the database.
        if (Objects.isNull(record.getUserId()) || StringUtils.isBlank(record.getWords())) {
            return false;
        }
        // The old copy of the same word is deleted before the new one is saved, so a repeated
        // search is not listed twice.
        commoditySearchLogMapper.deleteForRepeat(record);
        return commoditySearchLogMapper.save(record) > 0;
    }

    @Override
    public boolean deleteSearchLog(Long userId) {
        // Returns whatever the mapper's status update reports. userId is not checked for null
        // here.
        return commoditySearchLogMapper.updateStatus(userId);
    }

    @Override
    public List<String> getSearchLogByUserId(Long userId) {
        if (Objects.isNull(userId)) {
            // A null user returns an empty list without a query.
            return new ArrayList<>();
        }
        return commoditySearchLogMapper.getSearchLogByUserId(userId);
    }

    @Override
    public List<String> getHotSearchLog() {
        // Asks the mapper for at most HOT_WORDS_NUM (10) words.
        return commoditySearchLogMapper.getPoolInfo(HOT_WORDS_NUM);
    }
}
