/*
 * Holds the coupon lookup inputs and is built through a Lombok builder with generated accessors.
 */
package com.zennerix.fossicker.integration.param;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class GetCouponInfoParam {
    private String goodsId;
    private Byte sourceFrom;
    private boolean replaceHttp2TbOpen;
}
