/*
 * Ties a user's contract id to an order number, with a Byte status and audit times. The status
 * codes are not defined in this class.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 签约订单（user_contract_order）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserContractOrder extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String contractId;
    private String orderNo;
    private Byte status;
    private Date createTime;
    private Date modifyTime;
}
