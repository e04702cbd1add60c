/*
 * Flat copy of a pay order's fields: id, amount, order and trade numbers, owner, status byte,
 * goods type and pay type string. Lombok supplies accessors, a builder and both constructors.
 */
package com.zennerix.fossicker.user.facade.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class PayorderInfoDTO extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private BigDecimal money;
    private String orderNo;
    private String tradeNo;
    private String basicInfo;
    private Long userId;
    private Byte status;
    private Integer goodsType;
    private String payType;
}
