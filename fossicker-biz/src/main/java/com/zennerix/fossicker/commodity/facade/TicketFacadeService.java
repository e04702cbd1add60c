/*
 * Declares ticket add, update and delete by advert id, plus an argumentless update returning an
 * int.
 */
package com.zennerix.fossicker.commodity.facade;

import com.zennerix.newidea.component.vo.Message;

public interface TicketFacadeService {

    Message adAdvertTicket(Long advertId) throws Exception;

    boolean updateAdvertTicket(Long advertId) throws Exception;

    int deleteAdvertTicket(Long advertId);

    int updateAdvertTicket();
}
