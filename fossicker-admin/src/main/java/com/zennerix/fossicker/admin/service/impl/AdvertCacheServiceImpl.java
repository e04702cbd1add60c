/*
 * Evicts cached advert position data from a Redis hash where each field is a position type. A type
 * can be cleared directly, found from a position-relation id, or found from a position id. The
 * relation path runs asynchronously and resolves relation to position to type before delegating to
 * the type-based eviction; the position-id path removes the field itself.
 */
package com.zennerix.fossicker.admin.service.impl;

import com.zennerix.fossicker.admin.contant.AdvertKeysConstant;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionMapper;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionRelationMapper;
import com.zennerix.fossicker.admin.service.AdvertCacheService;
import com.zennerix.fossicker.model.vo.ActivityAdvertPositionRelationVO;
import com.zennerix.fossicker.model.vo.ActivityAdvertPositionVO;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AdvertCacheServiceImpl implements AdvertCacheService {
    private static final Logger log = LogManager.getLogger(AdvertCacheServiceImpl.class);
    private final RedisHashMapAdapter redisHashMapAdapter;
    private final ActivityAdvertPositionMapper advertPositionMapper;
    private final ActivityAdvertPositionRelationMapper advertPositionRelationMapper;

    @Autowired
    public AdvertCacheServiceImpl(RedisHashMapAdapter redisHashMapAdapter,
                                  ActivityAdvertPositionMapper advertPositionMapper,
                                  ActivityAdvertPositionRelationMapper advertPositionRelationMapper) {
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.advertPositionMapper = advertPositionMapper;
        this.advertPositionRelationMapper = advertPositionRelationMapper;
    }

    @Override
    public void cleanCache(Integer positionType) {
        // The guard skips building the debug call when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("清除广告位缓存");
        }
        // Only the field for this position type is removed, so cached entries of other types stay;
        // a null type throws NullPointerException from toString.
        redisHashMapAdapter.remove(AdvertKeysConstant.ADVERT_POSITION_CACHE, positionType.toString());
    }

    /**
     * Called through the Spring proxy, this runs on an executor thread and the caller returns at
     * once; any exception stays on that thread instead of reaching the caller.
     */
    @Async
    @Override
    public void cleanCache(Long relationId) {

        ActivityAdvertPositionRelationVO relation = advertPositionRelationMapper.selectByPrimaryKey(relationId);
        // A missing relation or position makes the next dereference throw on the async thread, and
        // no eviction happens.
        ActivityAdvertPositionVO position = advertPositionMapper.selectByPrimaryKey(relation.getPositionId());
        // intValue plus Integer.valueOf forces the Integer overload, so the call evicts by type
        // rather than recursing into this Long overload.
        this.cleanCache(Integer.valueOf(position.getPositionType().intValue()));

    }

    @Override
    public void cleanPostionAdvert(Long postionId) {
        ActivityAdvertPositionVO position = advertPositionMapper.selectByPrimaryKey(postionId);
        // Unlike the relation path, a missing position or a position without a type is skipped
        // without error.
        if (null != position && null != position.getPositionType()) {
            redisHashMapAdapter.remove(AdvertKeysConstant.ADVERT_POSITION_CACHE, position.getPositionType().toString());
        }
    }
}
