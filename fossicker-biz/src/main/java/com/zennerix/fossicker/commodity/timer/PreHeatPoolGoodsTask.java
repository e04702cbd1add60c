/*
 * Scheduled job that runs the goods-list preheat on CommodityGoodsListQuarzService and maps the
 * outcome to a scheduler result.
 */
package com.zennerix.fossicker.commodity.timer;

import com.zennerix.fossicker.commodity.facade.CommodityGoodsListQuarzService;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDateTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 预热商品池数据
 *
 */
@Component
public class PreHeatPoolGoodsTask extends AbstractCronTask<String> {
    private static final Logger log = LogManager.getLogger(PreHeatPoolGoodsTask.class);

    @Autowired
    private CommodityGoodsListQuarzService service ;

    /**
     * The job parameter is ignored. Any exception is caught and logged, so the scheduler receives
     * FAIL instead of the exception.
     */
    @Override
    protected ReturnT<String> service(String param){
        log.info("---预热商品池数据开始 : {}", LocalDateTime.now());
        try {
            service.goodsListPreHeat();
        } catch (Exception e) {
            log.error("预热商品池数据,异常为:", e);
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

    public String taskName() {
        return "预热商品池数据";
    }

    public String cron() {
        // Fires at second 0 of every fifth minute of each hour, for example 10:00:00, 10:05:00 and
        // 10:10:00.
        return "0 0/5 * * * ?";
    }
}
