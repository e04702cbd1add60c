/*
 * Lombok @Data holder combining order payment fields with contract-signing fields; nothing is
 * validated here.
 */
package com.zennerix.fossicker.thirdpart.facade.param;

import lombok.Data;

/**
 *  微信H5自定义参数
 */
@Data
public class WxH5ContractParam {
    private String outTradeNo;
    private String tradeOrderDesc;
    private String notifyUrl;
    /**
     * Boxed Integer, so an amount that was never set stays null rather than zero.
     */
    private Integer totalFee;
    private String spbillCreateIp;
    private Integer planId;
    private String contractCode;
    private Long requestSerial;
    private String contractDisplayAccount;
    private String contractNotifyUrl;
}
