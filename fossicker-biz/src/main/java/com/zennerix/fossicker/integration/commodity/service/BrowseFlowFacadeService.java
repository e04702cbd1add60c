/*
 * Wraps two browse-count lookups on a remote Feign client and turns failures into default values
 * instead of exceptions. Each method calls the client once and accepts the result only when the
 * response is non-null and reports success. Otherwise it logs any exception and falls back.
 */
package com.zennerix.fossicker.integration.commodity.service;

import com.zennerix.fossicker.integration.commodity.dto.GetTotalBrowseMapDTO;
import com.zennerix.fossicker.integration.commodity.facade.BrowseFlowFeignService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BrowseFlowFacadeService {

    private static final Logger log = LoggerFactory.getLogger(BrowseFlowFacadeService.class);

    @Autowired
    private BrowseFlowFeignService browseFlowFeignService;
    /**
     * 根据用户ID列表获取用户的总浏览记录
     *
     * @param userIdList
     * @return
     */
    public Map<Long, Integer> getTotalBrowseMap(List<Long> userIdList) {
        try {
            ResponseJson<GetTotalBrowseMapDTO> responseJson = browseFlowFeignService.getTotalBrowseMap(userIdList);
            // All three checks must pass, so a successful response whose result is null still
            // falls through to the empty map.
            if (Objects.nonNull(responseJson) && responseJson.success() && Objects.nonNull(responseJson.getResult())) {
                return responseJson.getResult().getTotalBrowse();
            }
        } catch (Exception e) {
            log.error("根据用户列表获取用户的总浏览记录 请求失败, userIdList: {}", userIdList, e);
        }
        // A fresh mutable map is returned on failure, so callers can iterate it or look up ids
        // without a null check.
        return Maps.newHashMap();

    }
    /**
     * 获取用户今日浏览次数
     *
     * @param userId
     * @return
     */
    public Integer getUserBrowseRecordToday(Long userId) {
        try {
            ResponseJson<Integer> responseJson = browseFlowFeignService.getUserBrowseRecordToday(userId);
            // This has no null check on the result, unlike getTotalBrowseMap, so a successful
            // response carrying null is returned as null; only failures map to 0.
            if (Objects.nonNull(responseJson) && responseJson.success()) {
                return responseJson.getResult();
            }
        } catch (Exception e) {
            log.error("获取用户今日浏览次数 请求失败 userId: {}", userId, e);
        }
        return 0;
    }
}
