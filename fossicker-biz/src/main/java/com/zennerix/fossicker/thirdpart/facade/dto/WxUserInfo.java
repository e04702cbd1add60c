/*
 * Plain Lombok data holder for a WeChat user's ids, head image and nickname.
 */
package com.zennerix.fossicker.thirdpart.facade.dto;

import lombok.Data;

/**
 * 微信网页授权获取的用户信息
 */
@Data
public class WxUserInfo {

    private String openId;

    private String unionId;

    private String headImg;

    private String nickname;
}
