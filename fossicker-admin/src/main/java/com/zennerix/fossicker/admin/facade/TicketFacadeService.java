package com.zennerix.fossicker.admin.facade;

import com.zennerix.fossicker.admin.facade.fallback.TicketFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 物品上下架商品投放广告券接口
 */
@FeignClient(value = "fossicker-biz", fallbackFactory = TicketFallbackFactory.class)
public interface TicketFacadeService {


    /**
     * 物品上架投放广告券
     *
     * @param goodsId 物品Id
     */
    @PostMapping("commodity/facade/ticket/addTicket")
    ResponseJson<Message> addTicket(@RequestParam(value = "goodsId") final Long goodsId);

    /**
     * 物品下架自动删除广告券
     *
     * @param goodsId 物品Id
     */
    @PostMapping("commodity/facade/ticket/deletedTicket")
    ResponseJson<Message> deleteAdvertTicket(@RequestParam(value = "goodsId") final Long goodsId);
    
}
