/*
 * Admin account with login name, hashed password, contact details, status and a token cut-off
 * time.
 */
package com.zennerix.fossicker.model.vo.security;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class AdminUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    @ApiModelProperty("用户名")
    private String username;

    @ApiModelProperty("密码（hgmd5）")
    private String password;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("手机号")
    private String phone;

    /**
     * The sense is inverted: 0 enables the account and 1 disables it.
     */
    @ApiModelProperty("状态 0：启用 1：禁用")
    private Integer status;

    /**
     * Moving this forward to now cuts off every token issued to the user before that moment.
     */
    @ApiModelProperty("缓存时间，早于它签发的令牌失效")
    private Date resetTime;

    private Date createTime;
}
