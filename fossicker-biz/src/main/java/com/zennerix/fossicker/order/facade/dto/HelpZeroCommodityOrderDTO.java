/*
 * Carries a success flag and a message text. equals and hashCode also include the inherited
 * BaseBean fields.
 */
package com.zennerix.fossicker.order.facade.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HelpZeroCommodityOrderDTO extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Boolean success;
    private String message;
}
