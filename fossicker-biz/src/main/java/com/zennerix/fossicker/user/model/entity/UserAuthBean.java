/*
 * Links a user to one login credential: the auth type name and its token, plus a creation time.
 * Both authType and token are plain strings with no checks in this class.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户授权信息（user_auth），authType 为 LoginAuthTypeEnum 的名称
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserAuthBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String authType;
    private String token;
    private Date createTime;
}
