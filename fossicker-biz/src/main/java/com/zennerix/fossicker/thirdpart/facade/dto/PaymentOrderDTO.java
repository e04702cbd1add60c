/*
 * Describes a pre-created payment order for API responses. Swagger annotations document each
 * field, and Jackson leaves mchId out of serialized JSON. Lombok adds accessors per field and
 * equality over all four fields.
 */
package com.zennerix.fossicker.thirdpart.facade.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ApiModel(description = "预支付订单信息")
@ToString
@EqualsAndHashCode
public class PaymentOrderDTO {
    
    @ApiModelProperty("付款链接")
    @Getter @Setter
    private String link;
    
    @ApiModelProperty("付款订单编号")
    @Getter @Setter
    private String orderNo;
    
    @ApiModelProperty(value = "预支付订单创建的商户号", hidden = true)
    @JsonIgnore
    @Getter @Setter
    private String mchId;
    
    @ApiModelProperty("第三方交易号，部分支付方式在预构建订单时会有值，如支付宝小程序")
    @Getter @Setter
    private String tradeNo;
    
    public PaymentOrderDTO() {}
    
    /**
     * Leaves mchId and tradeNo null; callers set them afterwards where the payment method supplies
     * them.
     */
    public PaymentOrderDTO(String link, String orderNo) {
        this.link = link;
        this.orderNo = orderNo;
    }

}
