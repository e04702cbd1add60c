/*
 * Declares the Feign client for the browse-flow endpoints of the fossicker-commodity service,
 * which Spring Cloud resolves by that service name. When a call fails, BrowseFlowFallbackFactory
 * supplies the reply, so callers get a ResponseJson either way.
 */
package com.zennerix.fossicker.integration.commodity.facade;

import com.zennerix.fossicker.integration.commodity.dto.GetTotalBrowseMapDTO;
import com.zennerix.fossicker.integration.commodity.facade.fallback.BrowseFlowFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * primary = false leaves the generated proxy unmarked as the primary bean of this interface type.
 */
@FeignClient(value = "fossicker-commodity",fallbackFactory = BrowseFlowFallbackFactory.class,primary = false)
public interface BrowseFlowFeignService {

    /**
     * 获取用户总浏览历史和浏览金币数
     * @param userIdList 用户ID数组
     * @return GetTotalBrowseMapDTO
     */
    @GetMapping("facade/commodity/browseFlow/getTotalBrowseMap")
    ResponseJson<GetTotalBrowseMapDTO> getTotalBrowseMap(@RequestParam("userIdList")List<Long> userIdList);

    /**
     * 统计用户今天的浏览记录数
     * @param userId 用户ID
     * @return Integer
     */
    @GetMapping("facade/commodity/browseFlow/getUserBrowseRecordToday")
    ResponseJson<Integer> getUserBrowseRecordToday(@RequestParam("userId")Long userId);
}
