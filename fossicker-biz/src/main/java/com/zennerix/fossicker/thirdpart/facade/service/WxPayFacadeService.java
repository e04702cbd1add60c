package com.zennerix.fossicker.thirdpart.facade.service;

import com.zennerix.fossicker.thirdpart.facade.dto.WxH5ContractDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WxPayDTO;
import com.zennerix.fossicker.thirdpart.facade.param.WxH5ContractParam;
import com.zennerix.fossicker.thirdpart.facade.param.WxPayParam;

/**
 * 微信支付
 */
public interface WxPayFacadeService {

    /**
     * H5统一下单
     */
    WxPayDTO h5Pay(WxPayParam wxPayParam);

    /**
     * H5签约并支付
     */
    WxH5ContractDTO h5Contract(WxH5ContractParam param);
}
