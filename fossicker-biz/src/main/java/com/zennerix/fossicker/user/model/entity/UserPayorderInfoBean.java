/*
 * Holds one payment order of a user: order number, goods type, amount, status, payment-side
 * identifiers and the pay, create and modify times. Lombok generates accessors, a builder and both
 * constructors.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户支付订单（user_payorder_info）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserPayorderInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String orderNo;
    private Integer goodsType;
    /**
     * BigDecimal keeps the amount exact; compare amounts with compareTo, since equals also weighs
     * scale, so 1.0 and 1.00 differ.
     */
    private BigDecimal money;
    private Byte status;
    private String basicInfo;
    private String payType;
    private Byte actionType;
    private String tradeNo;
    private String mchId;
    private Date payTime;
    private Date createTime;
    private Date modifyTime;
}
