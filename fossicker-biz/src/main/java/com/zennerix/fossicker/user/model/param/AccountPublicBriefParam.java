/*
 * Request parameter naming the user whose public account brief is wanted, on top of BasicParam.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AccountPublicBriefParam extends BasicParam {
    private Long userId;
}
