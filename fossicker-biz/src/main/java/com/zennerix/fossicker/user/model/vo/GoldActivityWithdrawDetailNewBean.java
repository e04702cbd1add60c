/*
 * One activity withdrawal option: id, type, amount as text, a gold count, the needed and completed
 * activity counts, times and button text. Because amount is a String, callers must parse it before
 * any arithmetic.
 */
package com.zennerix.fossicker.user.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新版活动提现选项（user.gold.activity-withdraw-new 的元素），amount 为金额字符串
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoldActivityWithdrawDetailNewBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer type;
    private String amount;
    private Long goldNum;
    private Integer activityNeedNum;
    private Integer activityCompleteNum;
    private Integer times;
    private String buttonText;
}
