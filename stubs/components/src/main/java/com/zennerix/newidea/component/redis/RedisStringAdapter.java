/* Stand-in for the component library's RedisStringAdapter: written from its callers in this tree. */
package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.type.TypeReference;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Redis string values under KeyGenerator keys. Scalars are stored as plain text, other objects as
 * JSON (see RedisValueCodec). All TTLs are in seconds.
 */
@Component
public class RedisStringAdapter {

    private final StringRedisTemplate redisTemplate;

    public RedisStringAdapter(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** Stores the value with no expiry; a null value removes the key. */
    public void set(KeyGenerator key, Object value) {
        String text = RedisValueCodec.encode(value);
        if (text == null) {
            redisTemplate.delete(key.gen());
            return;
        }
        redisTemplate.opsForValue().set(key.gen(), text);
    }

    /** Stores the value for ttlSeconds seconds; a null value removes the key. */
    public void set(KeyGenerator key, Object value, long ttlSeconds) {
        String text = RedisValueCodec.encode(value);
        if (text == null) {
            redisTemplate.delete(key.gen());
            return;
        }
        redisTemplate.opsForValue().set(key.gen(), text, ttlSeconds, TimeUnit.SECONDS);
    }

    /** The stored value read as type, or null when the key is absent. */
    public <T> T get(KeyGenerator key, Class<T> type) {
        return RedisValueCodec.decode(redisTemplate.opsForValue().get(key.gen()), type);
    }

    /** The stored JSON read as type, or null when the key is absent. */
    public <T> T get(KeyGenerator key, TypeReference<T> type) {
        return RedisValueCodec.decode(redisTemplate.opsForValue().get(key.gen()), type);
    }

    /** The stored text as is, or null when the key is absent. */
    public String getString(KeyGenerator key) {
        return redisTemplate.opsForValue().get(key.gen());
    }

    /** The stored number, or 0 when the key is absent. */
    public long getLong(KeyGenerator key) {
        Long value = get(key, Long.class);
        return value == null ? 0L : value;
    }

    public Boolean hasKey(KeyGenerator key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key.gen()));
    }

    /** Deletes the key; true when it existed. */
    public boolean remove(KeyGenerator key) {
        return Boolean.TRUE.equals(redisTemplate.delete(key.gen()));
    }

    /** Deletes all the keys; returns how many existed. */
    public Long remove(List<KeyGenerator> keys) {
        if (keys == null || keys.isEmpty()) {
            return 0L;
        }
        List<String> names = new ArrayList<>(keys.size());
        for (KeyGenerator key : keys) {
            names.add(key.gen());
        }
        Long removed = redisTemplate.delete(names);
        return removed == null ? 0L : removed;
    }

    /** INCR: the value after adding 1 (an absent key counts as 0). */
    public Long increment(KeyGenerator key) {
        return redisTemplate.opsForValue().increment(key.gen());
    }

    /** INCR, and when this created the counter (result 1) the key expires after ttlSeconds. */
    public Long increment(KeyGenerator key, Long ttlSeconds) {
        String name = key.gen();
        Long value = redisTemplate.opsForValue().increment(name);
        if (value != null && value == 1L && ttlSeconds != null) {
            redisTemplate.expire(name, ttlSeconds, TimeUnit.SECONDS);
        }
        return value;
    }

    /** DECR: the value after subtracting 1 (an absent key counts as 0). */
    public Long decrement(KeyGenerator key) {
        return redisTemplate.opsForValue().decrement(key.gen());
    }

    /**
     * Continues an existing counter; when the key is absent it is first set to initial, so the
     * first value returned is initial + 1.
     */
    public Long incrementWithDefault(KeyGenerator key, long initial) {
        String name = key.gen();
        redisTemplate.opsForValue().setIfAbsent(name, String.valueOf(initial));
        return redisTemplate.opsForValue().increment(name);
    }

    public Boolean expire(KeyGenerator key, long seconds) {
        return redisTemplate.expire(key.gen(), seconds, TimeUnit.SECONDS);
    }
}
