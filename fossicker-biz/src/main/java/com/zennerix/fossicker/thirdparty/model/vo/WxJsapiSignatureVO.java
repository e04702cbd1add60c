/*
 * Fields a web page needs to configure the WeChat JS-SDK: app id, nonce, timestamp, URL and
 * signature.
 */
package com.zennerix.fossicker.thirdparty.model.vo;

import lombok.Data;

/**
 * 微信JS-SDK签名
 */
@Data
public class WxJsapiSignatureVO {

    private String appId;

    private String nonceStr;

    private long timestamp;

    private String url;

    private String signature;
}
