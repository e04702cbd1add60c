/*
 * Payment request: user and phone, product type and pay type, client IP, a return URL, a code and
 * a buyer id.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserPayParam extends BasicParam {
    private Long userId;
    private String phone;
    private Integer type;
    private Integer payType;
    private String ip;
    private String returnUrl;
    private String code;
    private String buyerId;
}
