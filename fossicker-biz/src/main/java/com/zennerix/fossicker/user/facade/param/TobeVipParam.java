/*
 * Mutable request holder for making a user a VIP, with Lombok-generated accessors.
 */
package com.zennerix.fossicker.user.facade.param;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class TobeVipParam {

    //关联Id
    private String relationId;

    //类型
    private int type;


    //用户Id
    private Long userId;

    private String basicInfo;

    private BigDecimal payAmt;
}
