/*
 * Records a user's last login time with an equipment value. Here equipment is a String, unlike the
 * Long equipment field on UserInfoBean.
 */
package com.zennerix.fossicker.user.facade.dto;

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
public class UserLoginHistoryDTO extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private Date lastLoginTime;
    private String equipment;
}
