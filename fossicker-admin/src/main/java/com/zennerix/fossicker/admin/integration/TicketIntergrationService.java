/*
 * Passes goods ids to the ticket facade client to add or delete a ticket for a goods item. It
 * returns nothing and drops any response.
 */
package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.facade.TicketFacadeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 券服务
 */

@Service
public class TicketIntergrationService {
    private final TicketFacadeService ticketFacadeService;

    @Autowired
    public TicketIntergrationService(TicketFacadeService ticketFacadeService) {
        this.ticketFacadeService = ticketFacadeService;
    }

    /**
     * 为商品添加券
     * @param goodsId
     */
    public void addTicket(Long goodsId){
        ticketFacadeService.addTicket(goodsId);
    }

    /**
     * Delegates to the facade's deleteAdvertTicket for the given goods id.
     */
    public void deleltedTicket(Long goodsId) {
        ticketFacadeService.deleteAdvertTicket(goodsId);
    }
}
