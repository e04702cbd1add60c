/*
 * Binds the client.config settings into one Spring bean with four string-to-string key maps:
 * common, Android, iOS and web.
 */
package com.zennerix.fossicker.base.config;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Each map starts empty, so an unconfigured group gives an empty map rather than null.
 */
@Data
@ConfigurationProperties(prefix = "client.config")
@Component
public class ClientConfigProperties {
	/*通用密钥*/
	private Map<String, String> commonKeys = Maps.newHashMap();
	/*安卓密钥*/
	private Map<String, String> androidKeys = Maps.newHashMap();
	/*IOS密钥*/
	private Map<String, String> iosKeys = Maps.newHashMap();
	/*WEB密钥*/
	private Map<String, String> webKeys = Maps.newHashMap();
}
