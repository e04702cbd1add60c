/*
 * Extends the common bind request with openId, unionId, nickname, head image and region; unlike
 * the login variants it carries no sex or language.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WechatBindParam extends BindParam {
    private String openId;
    private String unionId;
    private String nickName;
    private String headImg;
    private String province;
    private String country;
    private String city;
}
