package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * 会员支付价格配置
 */
@Data
@Builder(buildMethodName = "newBuilder")
@NoArgsConstructor
@AllArgsConstructor
public class PayConfigDTO {

    /**
     * 价格（元）
     */
    private BigDecimal money;

    /**
     * 价格类型
     */
    private Integer type;
}
