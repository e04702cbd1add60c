/*
 * One gold movement for a user. The amount is a whole-number Long, unlike the BigDecimal used for
 * cash flows, and the entry also holds a related id, remark, type and time.
 */
package com.zennerix.fossicker.model.entity.user;

import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserGoldFlowBean {

    private Long id;

    private Long userId;

    private Long amount;

    private Long relationId;

    private String remark;

    private String type;

    private Date createTime;
}
