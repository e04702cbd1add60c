/*
 * Declares one operation that takes the referred and referring user ids and returns the result of
 * a VIP zero-commission help order.
 */
package com.zennerix.fossicker.order.facade.service;

import com.zennerix.fossicker.order.facade.dto.HelpZeroCommodityOrderDTO;
import com.zennerix.fossicker.order.facade.param.HelpZeroCommodityOrderParam;

public interface VipZeroCommodityFacadeService {

    /**
     * vip零佣
     * @param param
     * @return
     */
    HelpZeroCommodityOrderDTO helpZeroCommodityOrder(HelpZeroCommodityOrderParam param);

}
