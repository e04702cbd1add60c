/*
 * One cash movement for a user: decimal amount, conversion type, related record id, remark, type
 * and time. It can be built with @Builder or filled by setters.
 */
package com.zennerix.fossicker.model.entity.user;

import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserCashFlowBean {

    private Long id;

    private Long userId;

    private BigDecimal amount;

    private String convertType;

    private Long relationId;

    private String remark;

    private String type;

    private Date createTime;
}
