/*
 * Bundles the inputs of one account action: amount, account bean, user id and request parameters.
 * Unlike the DTOs beside it, it neither extends BaseBean nor declares a serialVersionUID.
 */
package com.zennerix.fossicker.user.model.bo;

import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.vo.BasicParam;
import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 账户动作的入参：金额（现金为元，金币为个数）、账户快照、用户和请求参数
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AccountFlowActionBO {
    private BigDecimal amount;
    private UserAccountBean userAccountBean;
    private Long userId;
    private BasicParam basicParam;
}
