/*
 * Gold flow row with a Long amount, a string type, a related record id and a remark. Under the
 * userId % 10 rule above, user 1234 lands in user_gold_flow_4, since 1234 % 10 is 4.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.fossicker.sharding.IUserIdSharding;
import com.zennerix.newidea.component.vo.BaseBean;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户金币流水（user_gold_flow_0..9，按 userId % 10 分表）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserGoldFlowBean extends BaseBean implements IUserIdSharding {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private Long amount;
    private String type;
    private Long relationId;
    private String remark;
    private Date createTime;
}
