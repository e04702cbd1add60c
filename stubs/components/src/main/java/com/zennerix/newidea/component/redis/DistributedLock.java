/* Stand-in for the component library's DistributedLock: written from its callers in this tree. */
package com.zennerix.newidea.component.redis;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;
import org.springframework.stereotype.Component;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * A non-blocking Redis lock: SET lock:&lt;key&gt; requestId NX with an expiry, released only by
 * the holder of the same requestId. The "lock:" prefix keeps lock names apart from data keys.
 */
@Component
public class DistributedLock {

    private static final String PREFIX = "lock:";

    /** Expiry used by the two-argument lock, so a crashed holder does not block forever. */
    private static final long DEFAULT_EXPIRE_SECONDS = 30L;

    /** Deletes the key only when it still holds this requestId. */
    private static final RedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end",
            Long.class);

    private final StringRedisTemplate redisTemplate;

    public DistributedLock(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** Tries once to take the lock for 30 seconds; false when someone else holds it. */
    public boolean lock(String key, String requestId) {
        return lock(key, requestId, DEFAULT_EXPIRE_SECONDS, TimeUnit.SECONDS);
    }

    /** Tries once to take the lock for the given time; false when someone else holds it. */
    public boolean lock(String key, String requestId, long time, TimeUnit unit) {
        return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(PREFIX + key, requestId, time, unit));
    }

    /** Releases the lock if requestId holds it; true when it was released. */
    public boolean unlock(String key, String requestId) {
        Long deleted = redisTemplate.execute(UNLOCK_SCRIPT, Collections.singletonList(PREFIX + key), requestId);
        return deleted != null && deleted > 0;
    }
}
