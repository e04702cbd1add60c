package com.zennerix.fossicker.admin.facade;

import com.zennerix.fossicker.admin.facade.fallback.CommodityStatusFallbackFactory;
import com.zennerix.fossicker.admin.param.CommodityBatchQuartStatusParam;
import com.zennerix.fossicker.admin.param.CommodityQuartStatusParam;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 商品定时任务申请接口
 */
@FeignClient(value = "fossicker-biz", fallbackFactory = CommodityStatusFallbackFactory.class)
public interface CommodityQuartFeignService {

    /**
     * 申请商品上架定时
     * @param quartStatus 定时参数
     * @return ResponseEntity
     */
    @PostMapping("commodity/facade/time/upper")
    ResponseEntity<String> setCommodityUpperShelf(@RequestBody CommodityQuartStatusParam quartStatus);

    /**
     * 申请商品下架定时
     * @param quartStatus 定时参数
     * @return ResponseEntity
     */
    @PostMapping("commodity/facade/time/lower")
    ResponseEntity<String> setCommodityLowerShelf(@RequestBody CommodityQuartStatusParam quartStatus);

    /**
     * 移除申请
     * @param quartStatus 移除参数
     * @return ResponseEntity
     */
    @PostMapping("commodity/facade/time/remove/upper")
    ResponseEntity<String> removeUpperShelf(@RequestBody CommodityQuartStatusParam quartStatus);

    /**
     * 移除申请
     * @param quartStatus 移除参数
     * @return ResponseEntity
     */
    @PostMapping("commodity/facade/time/remove/lower")
    ResponseEntity<String> removeLowerShelf(@RequestBody CommodityQuartStatusParam quartStatus);

    /**
     * 移除所有申请
     * @param quartStatus 移除参数
     * @return ResponseEntity
     */
    @PostMapping("commodity/facade/time/remove/all")
    ResponseEntity<String> removeShelf(@RequestBody CommodityBatchQuartStatusParam quartStatus);
}
