/* Stand-in for the component library's RedisListAdapter: written from its callers in this tree. */
package com.zennerix.newidea.component.redis;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Redis lists under KeyGenerator keys; elements are stored like the other adapters' values.
 */
@Component
public class RedisListAdapter {

    private final StringRedisTemplate redisTemplate;

    public RedisListAdapter(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** LPUSH; returns the list length afterwards. */
    public Long leftPush(KeyGenerator key, Object value) {
        return redisTemplate.opsForList().leftPush(key.gen(), RedisValueCodec.encode(value));
    }

    /** LRANGE start..end (end inclusive, negative counts from the tail); never null. */
    public <T> List<T> range(KeyGenerator key, long start, long end, Class<T> type) {
        List<String> texts = redisTemplate.opsForList().range(key.gen(), start, end);
        List<T> result = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                result.add(RedisValueCodec.decode(text, type));
            }
        }
        return result;
    }
}
