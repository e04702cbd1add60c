/*
 * Removes cached advert data from one Redis hash, in which each field is named by a position
 * type's string form. Callers give the type directly, a position id, or a relation id. A position
 * id or relation id is first resolved to its position type through the position and relation
 * mappers, and then that field is removed.
 */
package com.zennerix.fossicker.admin.advert.impl;

import com.zennerix.fossicker.admin.advert.AdvertCacheService;
import com.zennerix.fossicker.admin.contant.AdvertKeysConstant;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionMapper;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionRelationMapper;
import com.zennerix.fossicker.model.vo.advert.ActivityAdvertPositionRelationVO;
import com.zennerix.fossicker.model.vo.advert.ActivityAdvertPositionVO;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 广告位缓存服务
 *
 **/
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
        if (log.isDebugEnabled()) {
            log.debug("清除广告位缓存");
        }
        redisHashMapAdapter.remove(AdvertKeysConstant.ADVERT_POSITION_CACHE, positionType.toString());
    }

    @Override
    @Async
    public void cleanCache(Long relationId) {
        //根据广告位关联获取广告位
        ActivityAdvertPositionRelationVO relation = advertPositionRelationMapper.selectByPrimaryKey(relationId);
        //根据广告位ID获取广告位类型
        ActivityAdvertPositionVO position = advertPositionMapper.selectByPrimaryKey(relation.getPositionId());
        // intValue() gives an int, which boxes to Integer and so picks the Integer overload
        // instead of calling this Long one again.
        cleanCache(position.getPositionType().intValue());
    }

    @Override
    public void cleanPostionAdvert(Long postionId) {
        ActivityAdvertPositionVO position = advertPositionMapper.selectByPrimaryKey(postionId);
        // Unlike the other two methods, a missing position or a null type is skipped silently
        // instead of throwing.
        if (null != position && null != position.getPositionType()) {
            redisHashMapAdapter.remove(AdvertKeysConstant.ADVERT_POSITION_CACHE, position.getPositionType().toString());
        }
    }
}
