/*
 * Forwards commodity shelf scheduling to the Feign client. It can set an up-shelf or down-shelf
 * schedule, clear either one, or clear both for a batch. setCommodityUpperShelf,
 * setCommodityLowerShelf and asyncRemoveShelf are @Async. When they are called through the Spring
 * proxy they run on an executor, and the caller gets null rather than the Boolean. Each method
 * returns true once the remote call returns, whatever the remote reported.
 */
package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.facade.CommodityQuartFeignService;
import com.zennerix.fossicker.admin.param.CommodityBatchQuartStatusParam;
import com.zennerix.fossicker.admin.param.CommodityQuartStatusParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class CommodityStatusService {
    private static final Logger log = LoggerFactory.getLogger(CommodityStatusService.class);
    
    private final CommodityQuartFeignService quartFeignService;

    @Autowired
    public CommodityStatusService(CommodityQuartFeignService quartFeignService) {
        this.quartFeignService = quartFeignService;
    }

    /**
     * 设置商品为上架状态
     *
     * @param quartStatus
     * @return
     */
    @Async
    public Boolean setCommodityUpperShelf(CommodityQuartStatusParam quartStatus) {
        quartFeignService.setCommodityUpperShelf(quartStatus);
        return true;
    }

    /**
     * 设置商品为下架状态
     *
     * @param quartStatus
     * @return
     */
    @Async
    public Boolean setCommodityLowerShelf(CommodityQuartStatusParam quartStatus) {
        quartFeignService.setCommodityLowerShelf(quartStatus);
        return true;
    }

    /**
     * 清除已有的上架设置状态
     *
     * @param quartStatus
     * @return
     */
    public Boolean removeUpperShelf(CommodityQuartStatusParam quartStatus) {
        // Runs synchronously, so an exception from the Feign client reaches the caller rather than
        // producing false.
        quartFeignService.removeUpperShelf(quartStatus);
        return true;
    }

    /**
     * 清除已有的下架设置状态
     *
     * @param quartStatus
     * @return
     */
    public Boolean removeLowerShelf(CommodityQuartStatusParam quartStatus) {
        quartFeignService.removeLowerShelf(quartStatus);
        return true;
    }

    /**
     * 清除已有的上下架状态设置
     *
     * @param quartStatus
     * @return
     */
    public Boolean removeShelf(CommodityBatchQuartStatusParam quartStatus) {
        // Blocks until the remote batch removal returns, unlike asyncRemoveShelf, which does the
        // same call on an executor.
        log.debug("执行删除上下架");
        quartFeignService.removeShelf(quartStatus);
        return true;
    }

    /**
     * 异步清除已有定时任务上下架设置
     *
     * @param quartStatus
     * @return
     */
    @Async
    public Boolean asyncRemoveShelf(CommodityBatchQuartStatusParam quartStatus) {
        // Any exception thrown here stays on the executor thread and is not seen by the caller.
        log.debug("异步执行删除上下架");
        quartFeignService.removeShelf(quartStatus);
        return true;
    }

    public static void main(String[] args) {

    }
}
