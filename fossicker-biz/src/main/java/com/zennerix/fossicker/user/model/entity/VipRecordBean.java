/*
 * Holds one membership-opening record: the user, a relation id, the record type, the amount paid
 * and the start and end of the granted period, with Lombok accessors and a builder.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 会员开通记录（vip_record）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class VipRecordBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String relationId;
    /**
     * A primitive int, so an unset type reads as 0 rather than null.
     */
    private int type;
    private String basicInfo;
    private BigDecimal payAmt;
    private Date startTime;
    private Date endTime;
    private Date createTime;
}
