package com.zennerix.fossicker.user.facade.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 用户上级信息
 */
@Getter
@Setter
@ToString
@Builder
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class SuperiorDto extends BaseBean {


    /**
     * 直属上级id
     */
    private Long superiorUserId;

    /**
     * 顶级id
     */

    private Long topUserId;

    /**
     * 用户id
     */
    private Long userId;

}
