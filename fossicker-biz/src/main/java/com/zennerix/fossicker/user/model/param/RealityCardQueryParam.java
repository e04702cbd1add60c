/*
 * Holds the phone number and SMS code for querying physical-card orders. Its equals and hashCode
 * also include BasicParam's fields.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "实体卡订单查询参数")
@Data
@EqualsAndHashCode(callSuper = true)
public class RealityCardQueryParam extends BasicParam {


    /**
     * Should be the code that was sent to this same phone number.
     */
    @ApiModelProperty(value = "短信验证码，调用8-02-1接口发送的验证码",required = true)
    private String smsCode;

    @ApiModelProperty(value = "待验证的手机号码",required = true)
    private String phone;

}
