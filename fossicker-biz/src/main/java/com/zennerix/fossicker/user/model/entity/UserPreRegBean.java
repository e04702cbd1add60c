/*
 * Holds a pre-registration record that ties a user to a registration channel, an inviter id and a
 * relation id, keyed by a type and an identifying value. Lombok supplies accessors, a builder and
 * constructors.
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
 * 预注册用户（user_pre_reg），identifyValue 为微信 unionId
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserPreRegBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String regChnl;
    private Long inviteId;
    private String relationId;
    private String type;
    private String identifyValue;
    private Date createTime;
}
