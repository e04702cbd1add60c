/*
 * Holds a virtual user's display data, namely nickname, head image and sex, with Lombok accessors,
 * a builder and equality that includes BaseBean's fields.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 虚拟用户（virtual_user）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class VirtualUserBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String nickname;
    private String headImg;
    private Byte sex;
}
