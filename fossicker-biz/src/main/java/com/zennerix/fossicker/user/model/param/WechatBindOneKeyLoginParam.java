/*
 * Builds on the one-key login request, so the token and client IP come with it, and adds openId,
 * unionId and profile fields: nickname, image, sex, region and language.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信+一键登录绑定登录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WechatBindOneKeyLoginParam extends ChuangLanLoginParam {
    private String openId;
    private String unionId;
    private String nickName;
    private String headImg;
    private Byte sex;
    private String province;
    private String city;
    private String country;
    private String language;
}
