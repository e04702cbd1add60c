/*
 * One account change: the user, a BigDecimal amount, type and source as free strings, and a
 * creation time. Unlike the cash and gold flow beans, it does not implement IUserIdSharding.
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
 * 账户变动记录（user_account_record）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserAccountRecordBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private BigDecimal amount;
    private String type;
    private String source;
    private Date createTime;
}
