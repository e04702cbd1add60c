/*
 * Login request that combines openId and unionId with a phone and its code, plus profile fields:
 * nickname, head image, sex, region and language.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信+手机验证码绑定登录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WechatBindMobileLoginParam extends BaseLoginParam {
    private String openId;
    private String unionId;
    private String phone;
    private String code;
    private String nickName;
    private String headImg;
    private Byte sex;
    private String province;
    private String city;
    private String country;
    private String language;
}
