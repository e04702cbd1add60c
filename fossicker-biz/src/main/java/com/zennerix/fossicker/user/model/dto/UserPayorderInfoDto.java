/*
 * Pay order view that adds payTime and createTime to the fields PayorderInfoDTO carries. It has no
 * builder, so it is filled through setters.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserPayorderInfoDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String orderNo;
    private Integer goodsType;
    private BigDecimal money;
    private Byte status;
    private String basicInfo;
    private String payType;
    private String tradeNo;
    private Date payTime;
    private Date createTime;
}
