/*
 * One mailing row: recipient name and phone, and an address split into province, city, county and
 * detail. It also holds the channel, the pay order with its status, time and amount, post type and
 * delivery status as integer codes, and audit times. The meanings of the integer codes are not
 * defined in this class.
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
 * 实体会员卡邮寄信息（activity_post）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ActivityPostBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String detailAddress;
    private String channel;
    private String payOrder;
    private Integer payStatus;
    private Date payTime;
    private BigDecimal amount;
    private Integer postType;
    private Integer deliverStatus;
    private Date createTime;
    private Date modifyTime;
}
