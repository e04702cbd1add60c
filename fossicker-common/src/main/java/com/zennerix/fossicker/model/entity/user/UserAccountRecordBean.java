/*
 * One account entry for a user: a BigDecimal amount, a type string and a creation time. @Builder
 * with both constructors supports fluent construction as well as mapping through setters.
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
public class UserAccountRecordBean {

    private Long id;

    private Long userId;

    private BigDecimal amount;

    private String type;

    private Date createTime;
}
