/*
 * Holds one shared Redis key generator for WeChat keys, built from the segments thirdparty and
 * weixin.
 */
package com.zennerix.fossicker.thirdparty.common.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class RedisKey {

    public static KeyGenerator WEIXIN_KEY = DefaultKeyGenerator.build("thirdparty", "weixin");


}
