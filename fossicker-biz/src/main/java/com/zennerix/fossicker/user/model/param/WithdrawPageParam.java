/*
 * Paging request for a user's withdrawals; both getters replace missing or invalid input with
 * defaults.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 提现记录分页（offset 由 pageNum/pageSize 算出）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WithdrawPageParam extends BasicParam {
    private Long userId;
    private Integer pageNum;
    private Integer pageSize;
    private Integer offset;

    /**
     * Ignores the stored offset field. For example, pageNum 3 with pageSize null gives (3-1)*10 =
     * 20, and pageNum 0 gives 0.
     */
    public Integer getOffset() {
        int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
        return (num - 1) * getPageSize();
    }

    /**
     * Null or anything below 1 becomes 10.
     */
    public Integer getPageSize() {
        return pageSize == null || pageSize < 1 ? 10 : pageSize;
    }
}
