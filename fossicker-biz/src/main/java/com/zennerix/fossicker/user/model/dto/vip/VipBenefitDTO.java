/*
 * Title, description, icon and link for one benefit. It has the same shape as
 * TobeVipInviteSpeedDto, with desc in place of subtitle.
 */
package com.zennerix.fossicker.user.model.dto.vip;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 会员权益（user.vip.*-vip-benefit 配置的 JSON 元素）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VipBenefitDTO extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    private String icon;
    private String url;
}
