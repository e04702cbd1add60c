/*
 * Display card with a title, subtitle, icon and link. It has no builder, so it is filled through
 * the no-argument constructor and setters.
 */
package com.zennerix.fossicker.user.facade.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TobeVipInviteSpeedDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String subtitle;
    private String icon;
    private String url;
}
