/*
 * Uploads an image given by its URL and returns a String result.
 */
package com.zennerix.fossicker.service;

public interface WechatInfoService {
    String uploadWechatImg(String imgUrl);
}
