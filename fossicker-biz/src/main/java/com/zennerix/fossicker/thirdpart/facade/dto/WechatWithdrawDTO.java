/*
 * Adds WeChat payout identifiers to the base withdrawal result. @Builder covers only these six
 * fields, so inherited status fields need setters after build().
 */
package com.zennerix.fossicker.thirdpart.facade.dto;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
@Data
@Builder
public class WechatWithdrawDTO extends BaseWithdrawDTO {

    private String mchAppId;

    private String mchId;

    private String deviceInfo;

    private String partnerTradeNo;

    private String paymentNo;

    private String paymentTime;

}
