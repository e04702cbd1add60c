/*
 * Exchanges a Chuanglan one-click-login token obtained by the client for the user's phone number.
 * getPhone resolves the appId from the request's platform and the appKey from that appId. If a
 * mock number is configured it returns that instead. Otherwise it calls tokenExchangeMobileRequest
 * to post a signed request, checks the response code and decrypts the returned number with a key
 * derived from the appKey. Every failure path logs and yields null, as the interface promises.
 */
package com.zennerix.fossicker.thirdpart.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.config.UserProperties;
import com.zennerix.fossicker.thirdpart.ChuanglanFlashService;
import com.zennerix.fossicker.user.model.param.ChuangLanLoginParam;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 创蓝闪验接口
 */
@Service
public class ChuanglanFlashServiceImpl implements ChuanglanFlashService {
	
	private static final Logger log = LoggerFactory.getLogger(ChuanglanFlashServiceImpl.class);
	
	private static final String SUCCESS_CODE = "200000";
	
	private static final String FLASH_LOGIN_URL = "https://api.253.com/open/flashsdk/mobile-query";

	@Resource
	private UserProperties userProperties;
	
	@Override
    public String getPhone(ChuangLanLoginParam param) {
		
		String appId = userProperties.getChuanglanAppId().get(param.getPlatform());
		String appKey = userProperties.getChuanglanAppIdDes().get(appId);
		log.debug("请求闪验参数：[{}],appId:[{}]", param, appId);
		// A non-blank mock phone returns before any network call, so no token exchange or
		// decryption happens.
		if (StringUtils.isNotBlank(userProperties.getChuanglanMockPhone())) {
			String phone = userProperties.getChuanglanMockPhone();
			log.debug("研发环境，返回模拟的创蓝闪验手机号码:{}", phone);
			return phone;
		}
		JSONObject result = tokenExchangeMobileRequest(param, appKey, appId);
		
		if (null == result) {
			return null;
		}
		
		String code = result.getString("code");
		// 状态为200000表示请求成功，继续取返回值
		if (SUCCESS_CODE.equals(code)) {
			
			String dataStr = result.getString("data");
			JSONObject dataObj = JSONObject.parseObject(dataStr);
			String mobile = dataObj.getString("mobileName");
			try {
				// The MD5 string of the appKey is split in two: its first 16 characters are passed
				// as the AES key and the rest as the third argument to decrypt.
				String key = MD5.getMD5Code(appKey);
				mobile = AESUtils.decrypt(mobile, key.substring(0, 16), key.substring(16));
				log.debug("请求完成，请求参数：[{}],手机号码：[{}],返回值：[{}]", param, mobile, result);
				return mobile;
			} catch (Exception e) {
				log.error("解析闪验返回值错误，请求参数：[{}]，返回值：[{}]", param, result);
				log.error(e.getMessage(), e);
			}
			
		} else {
			log.error("闪验返回状态错误，请求参数：[{}]，返回值：[{}]", param, result);
		}
	    
		return null;
	}
	
	/**
	 * 用客户端通过SDK获取到的token，
	 * 向创蓝闪验平台请求换取真实的手机号
	 */
	private JSONObject tokenExchangeMobileRequest(ChuangLanLoginParam param, String appKey, String appId) {

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", param.getToken());
			params.put("appId", appId);
			
			// 0：手机号码不加密传输
			params.put("encryptType", "0");
			// 签名字段
			params.put("sign", SignUtils.getSign(params, appKey));
			
			JSONObject jsonObject = OkHttpUtil.postRequest(FLASH_LOGIN_URL, params);
			if (null == jsonObject) {
				return null;
			}
			return jsonObject;

		} catch (Exception e) {
			log.error("客户端请求参数：{}", param);
			log.error(e.getMessage(), e);
		}

		return null;

	}
	
}
