/*
 * One cash flow row for a user, with a BigDecimal amount and a related record id. Besides type, it
 * is classified by convertType and parentType. It implements IUserIdSharding like the gold flow
 * bean, so userId is the value that interface works from.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.fossicker.sharding.IUserIdSharding;
import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户现金流水（user_cash_flow）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserCashFlowBean extends BaseBean implements IUserIdSharding {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private BigDecimal amount;
    private String type;
    private Long relationId;
    private String remark;
    private String convertType;
    private Integer parentType;
    private Date createTime;
}
