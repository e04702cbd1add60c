package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.vo.SearchLog;

import java.util.List;

/**
 * Keeps each user's search history and the hot search terms. Deletion works per user, not per
 * entry.
 */
public interface CommoditySearchLogService {

    /**
     * 保存搜索商品记录
     *
     * @param record 搜索记录
     * @return 传给前端
     */
    boolean saveSearchLog(SearchLog record);

    /**
     * 用户删除搜索记录
     *
     * @param userId 用户信息
     * @return 传给前端
     */
    boolean deleteSearchLog(Long userId);

    /**
     * 用户搜索商品记录
     * @param userIds 用户的信息
     * @return
     */
    List<String> getSearchLogByUserId(Long userIds);

    /**
     * 热门搜索内容
     * @return
     */
    List<String> getHotSearchLog();
}
