/* Stand-in for the component library's RedisSetAdapter: written from its callers in this tree. */
package com.zennerix.newidea.component.redis;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.concurrent.TimeUnit;

/**
 * Redis sets under KeyGenerator keys. Members are stored as text the same way the other adapters
 * store values, so a Long member and its decimal String are the same member.
 */
@Component
public class RedisSetAdapter {

    private final StringRedisTemplate redisTemplate;

    public RedisSetAdapter(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** SADD; returns how many members were new. */
    public Long add(KeyGenerator key, Object... members) {
        if (members == null || members.length == 0) {
            return 0L;
        }
        String[] texts = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            texts[i] = RedisValueCodec.encode(members[i]);
        }
        return redisTemplate.opsForSet().add(key.gen(), texts);
    }

    /** SISMEMBER. */
    public boolean exists(KeyGenerator key, Object member) {
        return Boolean.TRUE.equals(redisTemplate.opsForSet().isMember(key.gen(), RedisValueCodec.encode(member)));
    }

    /** SREM; returns how many members were removed. */
    public Long remove(KeyGenerator key, Object member) {
        return redisTemplate.opsForSet().remove(key.gen(), RedisValueCodec.encode(member));
    }

    public Boolean expire(KeyGenerator key, long seconds) {
        return redisTemplate.expire(key.gen(), seconds, TimeUnit.SECONDS);
    }
}
