/*
 * One gold flow line for display. Gold is counted in whole units, so amount is a Long, whereas the
 * cash counterpart uses BigDecimal.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import java.util.Date;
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
public class GoldFlowDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long amount;
    private Date createTime;
    private String remark;
    private String title;
}
