/* Stand-in for the component library's RedisHashMapAdapter: written from its callers in this tree. */
package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.type.TypeReference;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Redis hashes under KeyGenerator keys. Fields are plain strings; values are stored like
 * RedisStringAdapter's (scalars as text, other objects as JSON). TTLs are in seconds.
 */
@Component
public class RedisHashMapAdapter {

    private final StringRedisTemplate redisTemplate;

    public RedisHashMapAdapter(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    private HashOperations<String, String, String> ops() {
        return redisTemplate.opsForHash();
    }

    /** HSET; a null value removes the field. */
    public void put(KeyGenerator key, String field, Object value) {
        String text = RedisValueCodec.encode(value);
        if (text == null) {
            ops().delete(key.gen(), field);
            return;
        }
        ops().put(key.gen(), field, text);
    }

    public void putLong(KeyGenerator key, String field, long value) {
        ops().put(key.gen(), field, String.valueOf(value));
    }

    /** HMSET of all entries; entries with a null value are skipped. */
    public void putAll(KeyGenerator key, Map<String, ?> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        Map<String, String> texts = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String text = RedisValueCodec.encode(entry.getValue());
            if (text != null) {
                texts.put(entry.getKey(), text);
            }
        }
        if (!texts.isEmpty()) {
            ops().putAll(key.gen(), texts);
        }
    }

    /** The field read as type, or null when absent. */
    public <T> T get(KeyGenerator key, String field, Class<T> type) {
        return RedisValueCodec.decode(ops().get(key.gen(), field), type);
    }

    /** The field's JSON read as type, or null when absent. */
    public <T> T get(KeyGenerator key, String field, TypeReference<T> type) {
        return RedisValueCodec.decode(ops().get(key.gen(), field), type);
    }

    /** HMGET: one element per field, in the same order, null for a missing field. */
    public <T> List<T> multiGet(KeyGenerator key, List<String> fields, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (fields == null || fields.isEmpty()) {
            return result;
        }
        List<String> texts = ops().multiGet(key.gen(), fields);
        for (int i = 0; i < fields.size(); i++) {
            String text = texts == null || i >= texts.size() ? null : texts.get(i);
            result.add(RedisValueCodec.decode(text, type));
        }
        return result;
    }

    /** The field as a number, or 0 when absent. */
    public Long getLong(KeyGenerator key, String field) {
        Long value = get(key, field, Long.class);
        return value == null ? 0L : value;
    }

    public boolean exists(KeyGenerator key, String field) {
        return Boolean.TRUE.equals(ops().hasKey(key.gen(), field));
    }

    public boolean hasKey(KeyGenerator key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key.gen()));
    }

    /** HDEL of the given fields; with no fields the whole hash is deleted. Returns how many went. */
    public Long remove(KeyGenerator key, String... fields) {
        if (fields == null || fields.length == 0) {
            return Boolean.TRUE.equals(redisTemplate.delete(key.gen())) ? 1L : 0L;
        }
        return ops().delete(key.gen(), (Object[]) fields);
    }

    /** HINCRBY: the field's value after adding delta (an absent field counts as 0). */
    public Long increment(KeyGenerator key, String field, long delta) {
        return ops().increment(key.gen(), field, delta);
    }

    public Boolean expire(KeyGenerator key, long seconds) {
        return redisTemplate.expire(key.gen(), seconds, TimeUnit.SECONDS);
    }

    /** HGETALL read as field to value; empty when the hash is absent. */
    public <T> Map<String, T> entries(KeyGenerator key, Class<T> type) {
        Map<String, String> texts = ops().entries(key.gen());
        Map<String, T> result = new LinkedHashMap<>();
        if (texts != null) {
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                result.put(entry.getKey(), RedisValueCodec.decode(entry.getValue(), type));
            }
        }
        return result;
    }

    /** HVALS read as type; empty when the hash is absent. */
    public <T> List<T> values(KeyGenerator key, Class<T> type) {
        Collection<String> texts = ops().values(key.gen());
        List<T> result = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                result.add(RedisValueCodec.decode(text, type));
            }
        }
        return result;
    }
}
