/*
 * Internal POST endpoints under commodity/facade/ticket that add or delete an advert ticket for a
 * goods id through TicketFacadeService. The add handler logs the id, calls adAdvertTicket, and
 * turns any exception into a failed Message while still answering with ResponseJson.ok. The delete
 * handler calls deleteAdvertTicket without a catch and, when that returns, replies with
 * Message.build(). The two handlers therefore report a service failure to the caller in different
 * ways.
 */
package com.zennerix.fossicker.commodity.controller.facade;

import com.zennerix.fossicker.commodity.facade.TicketFacadeService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 广告卷 相关对外接口
 */
@Api(tags = "5-99 商品信息相关内部接口" , description = "商品信息相关内部接口")
@RestController
@RequestMapping("commodity/facade/ticket")
public class CommodityTicketFacadeController {

    private static final Logger log = LoggerFactory.getLogger(CommodityTicketFacadeController.class);

    @Autowired
    private TicketFacadeService ticketFacadeService;


    @PostMapping("/addTicket")
    public ResponseJson<Message> addTicket(@RequestParam("goodsId") Long goodsId){

        log.info("addTicket  goodsId : {}", goodsId);

        // The null start value is replaced in both the try and the catch branch, so the reply
        // holds either the service's Message or the failure Message.
        Message message = null;

        // Any exception from adding the ticket is logged and answered as a failed Message.
        try {
            // 新增广告卷
            message = ticketFacadeService.adAdvertTicket(goodsId);

        }catch (Exception e){

            log.error("新增广告卷异常 ： {}",e);
            // build(false) marks the failure inside the body only; the outer wrapper is still
            // ResponseJson.ok, so callers must inspect the Message itself.
            message = Message.build(false).setMessage("新增广告卷异常");
        }

        return ResponseJson.ok(message);

    }

    @PostMapping("/deletedTicket")
    public ResponseJson<Message> deleteAdvertTicket(@RequestParam("goodsId") Long goodsId){

        log.info("deletedTicket inputParam  goodsId:{} ", goodsId);

        // This call has no try/catch, so a failure here reaches the caller directly.
        ticketFacadeService.deleteAdvertTicket(goodsId);

        // Nothing from deleteAdvertTicket is returned; reaching this line only means the call
        // completed without throwing.
        return ResponseJson.ok(Message.build());
    }
}
