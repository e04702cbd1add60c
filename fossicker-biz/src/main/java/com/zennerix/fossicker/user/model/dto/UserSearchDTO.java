/*
 * Reports whether a user searched from outside the app exists in the system and already holds VIP.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 黑钻用户检索结果
 */
@ApiModel(description = "用户站外查询结果")
@Data
@Builder
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UserSearchDTO extends BaseBean {

    /**
     * These false defaults apply only through the no-arg constructor. A builder-built result
     * leaves both flags null unless they are set.
     */
    @ApiModelProperty("检索的用户是否已经开通了VIP（黑钻卡）")
    private Boolean vipFlag = false;

    @ApiModelProperty("检索的用户是否已经在系统中存在,true表示存在")
    private Boolean exists = false;
}
